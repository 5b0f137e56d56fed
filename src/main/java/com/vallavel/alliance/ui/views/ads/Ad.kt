package com.vallavel.alliance.ui.views.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.providers.ColorProvider

/**
 * An ad for one slot of a screen. The ad service is a stand-in: the ad shows as a placeholder
 * banner naming its ad unit and screen.
 */
class Ad(
    val key: String,
    val adSlotType: AdSlotType,
    val trackingName: String?,
    val footerBackgroundKey: String
) {
    enum class AdSlotType { TOP, BOTTOM }

    /**
     * The banner is at least 50 dp tall, so at density 2.0 that is 100 px. Text is white when the
     * background's luminance is under 0.5 and black otherwise.
     */
    fun createView(context: Context): View = TextView(context).apply {
        text = context.getString(R.string.web_ad_placeholder, key, trackingName.orEmpty())
        gravity = Gravity.CENTER
        minHeight = (50 * resources.displayMetrics.density).toInt()
        val background = ColorProvider.getColor(footerBackgroundKey)
        setBackgroundColor(background)
        setTextColor(if (ColorUtils.calculateLuminance(background) < 0.5) Color.WHITE else Color.BLACK)
    }

    /**
     * Names are trimmed and matched ignoring case, and unknown ones are skipped, so "side| Bottom"
     * gives BOTTOM. A null component, a missing key or no known name gives null.
     */
    companion object {
        /** The first known slot of the component's `available_ad_slots` (e.g. "top|bottom"). */
        fun getAdSlotFromComponent(component: Component?): AdSlotType? =
            component?.getStringConfiguration("available_ad_slots")?.split("|")?.firstNotNullOfOrNull { slot ->
                AdSlotType.entries.find { it.name.equals(slot.trim(), ignoreCase = true) }
            }

        fun generateAd(
            key: String,
            adSlotType: AdSlotType,
            trackingName: String?,
            representedId: String?,
            footerBackgroundKey: String
        ) = Ad(key, adSlotType, trackingName, footerBackgroundKey)
    }
}
