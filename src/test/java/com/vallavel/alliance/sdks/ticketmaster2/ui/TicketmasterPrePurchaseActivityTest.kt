/*
 * Tests the pre-purchase detail screen, which reads its detail type from the tm_detail_type extra
 * and its ids from the intent or a matching persona component. build() adds that type plus any
 * string extras and runs the activity to resumed, and open() returns the activity. Typing an event
 * id and clicking Open event starts the purchase screen.
 */
package com.vallavel.alliance.sdks.ticketmaster2.ui

import android.content.Intent
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.AppConfiguration
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.Release
import com.vallavel.alliance.sdks.ticketmaster2.click
import com.vallavel.alliance.sdks.ticketmaster2.constants.TMPrePurchaseDetailType
import com.vallavel.alliance.sdks.ticketmaster2.texts
import com.vallavel.alliance.sdks.ticketmaster2.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TicketmasterPrePurchaseActivityTest {
    private fun build(type: TMPrePurchaseDetailType, vararg extras: Pair<String, String>) =
        Robolectric.buildActivity(TicketmasterPrePurchaseActivity::class.java, Intent().putExtra("tm_detail_type", type).apply {
            extras.forEach { (key, value) -> putExtra(key, value) }
        }).setup()

    private fun open(type: TMPrePurchaseDetailType, vararg extras: Pair<String, String>) = build(type, *extras).get()

    @Test
    fun showsAttractionOfComponentOrVenueOfIntentAndOpensAnEventInThePurchaseScreen() {
        AppPersonaProvider.setConfiguration(AppConfiguration(release = Release(components = listOf(
            Component("ticketmaster_ignite_attraction_detail", configuration = mapOf("attraction_id" to "A1", "came_from" to "cfg")),
            Component("ticketmaster_ignite_venue_detail", configuration = mapOf("venue_id" to "V1"))))))

        val attraction = open(TMPrePurchaseDetailType.ATTRACTION)
        // With no ids in the intent, the attraction page uses the component's attraction_id and
        // came_from, also in its link text.
        assertTrue(attraction.texts().containsAll(listOf("Attraction A1", "ticketmaster.com/artist/A1?camefrom=cfg")))
        attraction.type("E9")
        attraction.click("Open event")
        val purchase = shadowOf(attraction).nextStartedActivity
        assertEquals(TicketmasterPurchaseActivity::class.java.name, purchase.component?.className)
        // The configured came_from is passed on to the purchase screen.
        assertEquals(listOf("E9", "cfg"), listOf(purchase.getStringExtra("event_id"), purchase.getStringExtra("came_from")))

        // Intent extras win over the venue component's venue_id.
        val venue = open(TMPrePurchaseDetailType.VENUE, "venue_id" to "V7", "came_from" to "home")
        assertTrue(venue.texts().contains("Venue V7"))
        venue.click("Close")
        assertTrue(venue.isFinishing)
    }

    @Test
    fun recreatedScreenKeepsOnePageThatStillOpensEvents() {
        AppPersonaProvider.setConfiguration(AppConfiguration())
        // Recreating must not add a second page fragment on top of the restored one.
        val activity = build(TMPrePurchaseDetailType.VENUE, "venue_id" to "V7").recreate().get()
        assertEquals(1, activity.supportFragmentManager.fragments.size)
        // The restored page still wires up the Open event button.
        activity.type("E3")
        activity.click("Open event")
        assertEquals("E3", shadowOf(activity).nextStartedActivity.getStringExtra("event_id"))
    }
}
