/*
 * Checks how prepareEventDateTimeDescription joins the event date and venue. A parsable ISO date
 * is formatted and joined to a non-empty venue with a bullet. An unparsable date is dropped and
 * leaves only the venue, and null for both gives an empty string.
 */
package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.eventlist.TmxEventListModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TmxFakeTicketHelperTest {
    private fun describe(date: String?, venue: String?) = TmxFakeTicketHelper(
        RuntimeEnvironment.getApplication(),
        TmxEventListModel.EventInfo().apply { mEventDate = date; mEventVenue = venue }
    ).prepareEventDateTimeDescription()

    @Test
    fun dateAndVenueDescription() {
        val date = describe("2030-05-01T12:00:00Z", "")
        assertTrue(date, date.startsWith("May 1, 2030"))
        assertEquals("$date • Arena", describe("2030-05-01T12:00:00Z", "Arena"))
        assertEquals("Arena", describe("not a date", "Arena"))
        assertEquals("", describe(null, null))
    }
}
