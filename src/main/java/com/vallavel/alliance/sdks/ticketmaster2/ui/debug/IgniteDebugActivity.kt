/*
 * Builds its debug screen in code, without a layout: one padded text row per SDK inside a
 * scrolling vertical list.
 */
package com.vallavel.alliance.sdks.ticketmaster2.ui.debug

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.vallavel.alliance.sdks.ticketmaster2.provider.TicketmasterIgniteProvider

/** Lists the ticketing SDKs the provider reports, with version and package. */
class IgniteDebugActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Ticketmaster Ignite"
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        TicketmasterIgniteProvider.tmProvider.getSdkInformation().forEach { info ->
            list.addView(TextView(this).apply {
                // listOfNotNull drops null fields, so a row without a package shows only name and
                // version.
                text = listOfNotNull(info.name, info.version, info.packageName).joinToString("\n")
                // Padding is given in raw pixels, not dp.
                setPadding(48, 24, 48, 24)
            })
        }
        // The scroll view wraps the list so that long SDK lists stay reachable.
        setContentView(ScrollView(this).apply { addView(list) })
    }
}
