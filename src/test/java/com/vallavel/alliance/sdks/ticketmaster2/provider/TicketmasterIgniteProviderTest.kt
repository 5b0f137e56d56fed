/*
 * Checks that the Ignite provider's init can be repeated safely and that its deep-link handling
 * maps each host to a screen. init runs twice with the same activity, and the main looper is idled
 * between the calls. Both calls report success, and only one provider stays registered under
 * "tmignite". The nested open() passes a link to that provider and returns the intent it started,
 * which the later checks inspect for screen class and extras.
 */
package com.vallavel.alliance.sdks.ticketmaster2.provider

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.vallavel.alliance.sdks.ticketmaster2.constants.TMPrePurchaseDetailType
import com.vallavel.alliance.sdks.ticketmaster2.texts
import com.vallavel.alliance.sdks.ticketmaster2.ui.TicketmasterActivity
import com.vallavel.alliance.sdks.ticketmaster2.ui.TicketmasterPrePurchaseActivity
import com.vallavel.alliance.sdks.ticketmaster2.ui.TicketmasterPurchaseActivity
import com.vallavel.alliance.sdks.ticketmaster2.ui.debug.IgniteDebugActivity
import com.vallavel.alliance.sys.bootstrap.helpers.InitContainer
import com.vallavel.alliance.sys.bootstrap.helpers.InitializationCallbacks
import com.vallavel.alliance.sys.providers.ProviderManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TicketmasterIgniteProviderTest {
    @Test
    fun initBuildsAndRegistersOnceAndEachHostOpensItsScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<Boolean>()
        val callbacks = object : InitializationCallbacks {
            override fun onInitializationComplete(success: Boolean) { results += success }
        }
        TicketmasterIgniteProvider.init(InitContainer(activity, callbacks))
        // Lets posted initialization work run before the provider instance is read.
        shadowOf(Looper.getMainLooper()).idle()
        val provider = TicketmasterIgniteProvider.tmProvider
        TicketmasterIgniteProvider.init(InitContainer(activity, callbacks))
        assertSame(provider, TicketmasterIgniteProvider.tmProvider)
        assertSame(provider, ProviderManager.getSdkProvider("tmignite"))
        // The second init reports success again without building a new provider.
        assertEquals(listOf(true, true), results)

        fun open(host: String, args: Bundle = Bundle()) = shadowOf(activity).run {
            provider.handleDeepLink(activity, Uri.parse("alliance://$host"), args)
            nextStartedActivity
        }
        // A host that the ProviderManager does not list still reaches the provider directly here
        // and falls through to the purchase screen.
        mapOf(
            "ticketmaster_ignite_manage_tickets" to TicketmasterActivity::class.java,
            "ticketmaster_manage_tickets" to TicketmasterActivity::class.java,
            "ticketmaster_ignite_ticket_detail" to TicketmasterActivity::class.java,
            "ticketmaster_ignite_event_detail" to TicketmasterPurchaseActivity::class.java,
            "ticketmaster_purchase_tickets" to TicketmasterPurchaseActivity::class.java,
            "not_registered_here" to TicketmasterPurchaseActivity::class.java,
            "ticketmaster_ignite_attraction_detail" to TicketmasterPrePurchaseActivity::class.java,
            "tm-ignite-debug" to IgniteDebugActivity::class.java
        ).forEach { (host, screen) ->
            assertTrue(host, host == "not_registered_here" || ProviderManager.canProviderHandleDeepLink(host))
            assertEquals(host, screen.name, open(host).component?.className)
        }

        val tickets = open("ticketmaster_manage_tickets", bundleOf("source" to "home", "event_id" to "E1"))
        // source is copied into came_from, and event_id passes through unchanged.
        assertEquals(listOf("home", "home", "E1"), listOf("source", "came_from", "event_id").map { tickets.getStringExtra(it) })
        val venue = open("ticketmaster_ignite_venue_detail", bundleOf("source" to "news"))
        // The venue host opens the pre-purchase screen with its detail type set to VENUE, and
        // source again becomes came_from.
        assertEquals(TMPrePurchaseDetailType.VENUE, venue.getSerializableExtra("tm_detail_type"))
        assertEquals("news", venue.getStringExtra("came_from"))

        val debug = Robolectric.buildActivity(IgniteDebugActivity::class.java).setup().get()
        // The debug screen shows the SDK name, version and package as one three-line text.
        assertTrue(debug.texts().contains("Ticketmaster Ignite Tickets SDK\n3.6.0\ncom.dranotix.tickets"))
    }
}
