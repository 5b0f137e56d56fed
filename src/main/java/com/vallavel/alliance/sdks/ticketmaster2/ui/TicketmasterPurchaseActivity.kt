package com.vallavel.alliance.sdks.ticketmaster2.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.vallavel.alliance.sdks.ticketmaster2.listeners.AlliancePurchaseUserAnalyticsListener
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.util.CrashlyticsUtil
import com.dranotix.purchase.TMPurchase
import com.dranotix.purchase.TMPurchaseFragmentFactory

/** The purchase flow of the "event_id" extra; its callbacks go to the main store, tagged with "came_from". */
class TicketmasterPurchaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is set before super.onCreate so a restored purchase page gets its listener.
        val factory = TMPurchaseFragmentFactory(AlliancePurchaseUserAnalyticsListener(intent.getStringExtra("came_from")))
        // The factory makes the restored page as well, so it keeps the listener after recreation.
        supportFragmentManager.fragmentFactory = factory
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        CrashlyticsUtil.log("Loading Ticketmaster Purchase Activity")
        // Only on a fresh start; after recreation the fragment manager restores the page, and
        // adding it again would show two.
        if (savedInstanceState == null) {
            val fragment = factory.instantiatePurchase(classLoader)
            // The color falls back to black when the persona lacks it; a missing "event_id" extra
            // is passed as null.
            fragment.arguments = TMPurchase(ColorProvider.getColor(this, "style_config.primary_color"))
                .getPurchaseBundle(intent.getStringExtra("event_id"))
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }

    /**
     * Up closes this screen and returns to whichever screen opened it.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
