// Stand-in for the maker's pre-purchase pages SDK (com.dranotix.prepurchase): a plain attraction or
// venue page (no web content) from which an event id can be opened.
package com.dranotix.prepurchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.prepurchase.listener.TMPrePurchaseNavigationListener
import com.dranotix.prepurchase.listener.TMPrePurchaseSharingListener
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener
import com.dranotix.prepurchase.listener.TMPrePurchaseWebAnalyticsListener

class TMPrePurchaseWebsiteConfiguration(
    val discoveryEntity: DiscoveryAbstractEntity,
    marketDomain: TMMarketDomain,
    val showEvents: Boolean = true,
    inAppBrowserToolbarColor: String? = null,
    waterMark: String? = null,
    val cameFromCode: String? = null
)

class TMPrePurchase(environment: TMEnvironment, private val brandColor: Int, apiKey: String) {
    fun getPrePurchaseBundle(config: TMPrePurchaseWebsiteConfiguration) = Bundle().apply {
        putBoolean(VENUE, config.discoveryEntity is DiscoveryVenue)
        putString(ID, config.discoveryEntity.discoveryID)
        putBoolean(SHOW_EVENTS, config.showEvents)
        putString(CAME_FROM, config.cameFromCode)
        putInt(COLOR, brandColor)
    }

    internal companion object {
        const val VENUE = "is_venue"
        const val ID = "entity_id"
        const val SHOW_EVENTS = "show_events"
        const val CAME_FROM = "came_from"
        const val COLOR = "brand_color"
    }
}

class TMPrePurchaseFragmentFactory(
    private val navigationListener: TMPrePurchaseNavigationListener,
    sharingListener: TMPrePurchaseSharingListener? = null,
    userAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null,
    webAnalyticsListener: TMPrePurchaseWebAnalyticsListener? = null
) : FragmentFactory() {
    fun instantiatePrePurchase(classLoader: ClassLoader) = instantiate(classLoader, TMPrePurchaseFragment::class.java.name)

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        if (className == TMPrePurchaseFragment::class.java.name) TMPrePurchaseFragment(navigationListener)
        else super.instantiate(classLoader, className)
}

class TMPrePurchaseFragment(private val navigationListener: TMPrePurchaseNavigationListener) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val id = args.getString(TMPrePurchase.ID)
        val venue = args.getBoolean(TMPrePurchase.VENUE)
        val entity = if (venue) DiscoveryVenue(id) else DiscoveryAttraction(id)
        val context = requireContext()
        val path = if (venue) "venue" else "artist"
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply {
                text = (if (venue) "Venue " else "Attraction ") + id
                textSize = 22f
                setTextColor(args.getInt(TMPrePurchase.COLOR))
            })
            addView(TextView(context).apply {
                text = "ticketmaster.com/$path/$id" + (args.getString(TMPrePurchase.CAME_FROM)?.let { "?camefrom=$it" } ?: "")
            })
            if (args.getBoolean(TMPrePurchase.SHOW_EVENTS)) {
                val eventIdField = EditText(context).apply { hint = "Event ID" }
                addView(eventIdField)
                addView(Button(context).apply {
                    text = "Open event"
                    setOnClickListener {
                        val eventId = eventIdField.text.toString().trim()
                        if (eventId.isNotEmpty()) navigationListener.openEventDetailsPage(entity, DiscoveryEvent(eventId, hostID = eventId))
                    }
                })
            }
            addView(Button(context).apply {
                text = "Close"
                setOnClickListener { navigationListener.onPrePurchaseClosed() }
            })
        }
    }
}
