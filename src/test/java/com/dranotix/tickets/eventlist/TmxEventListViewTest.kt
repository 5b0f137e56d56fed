/*
 * Drives the events list fragment against the sample server. It covers listing invites and events
 * and opening one, switching to past events and the empty state, offline and generic error screens
 * with retry, accepting an invite, an expired session, and pull-to-refresh banners. Each test
 * signs in with showEvents, waits for rows to render, and then reads visible text where it can
 * instead of internal state.
 */
package com.dranotix.tickets.eventlist

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dranotix.tickets.R
import com.dranotix.tickets.common.TmxNotificationInfoView
import com.dranotix.tickets.event_tickets.EventData
import com.dranotix.tickets.event_tickets.EventTicketsView
import com.dranotix.tickets.event_tickets.EventsData
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TmxEventListViewTest : TicketsTestBase() {

    /**
     * Idles 50 ms first so a pending update can start before waiting for the expected child count.
     * Each row is read as the visible texts of its child view.
     */
    private fun EventsFragment.rows(count: Int): List<List<String>> {
        val rv = requireView().findViewById<RecyclerView>(R.id.tickets_rv_event_list)!!
        idle(50)
        waitUntil { rv.childCount == count }
        return (0 until count).map { texts(rv.getChildAt(it)) }
    }

    /**
     * Banners are picked out by the words refresh or internet, which covers all three banner
     * messages checked below.
     */
    private fun EventsFragment.banner() = texts(list().requireView()).filter { it.contains("refresh") || it.contains("internet") }

    @Test
    fun listShowsInvitesAndUpcomingEventsAndOpensATappedEvent() {
        val (_, events) = showEvents()
        // There are three rows: one invite, then two upcoming events. The last text of the third
        // row is its ticket count.
        val rows = events.rows(3)
        assertEquals("Tickets from Jordan Lee", rows[0][0])
        assertEquals(listOf("Summer Concert Series", "Alliance vs. Rivals"), rows.drop(1).map { it[0] })
        assertEquals("2 tickets", rows[2].last())
        assertTrue(texts(events.view).contains("Signed in as alliance.1001.fan"))

        // Tapping the third row, an event rather than the invite, starts EventTicketsView with the
        // event as a parcelable extra.
        events.requireView().findViewById<RecyclerView>(R.id.tickets_rv_event_list)!!.getChildAt(2).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(EventTicketsView::class.java.name, intent.component!!.className)
        assertEquals("E100", intent.getParcelableExtra<TmxEventListModel.EventInfo>("selected_event")!!.mEventId)
    }

    @Test
    fun eachScreenTypeShowsItsGroupAndEmptyOrMissingGroupsShowTheEmptyState() {
        val (_, events) = showEvents()
        events.rows(3)
        events.requireView().findViewById<TabLayout>(R.id.tickets_events_tabs)!!.getTabAt(1)!!.select()
        // Waiting on screenType keeps the rows from being read while the upcoming list is still
        // shown.
        waitUntil { events.list().screenType == com.dranotix.tickets.event_tickets.EventsScreenType.PAST }
        assertEquals("Season Opener", events.rows(2)[1][0])

        val upcoming = TicketsSDKSingleton.getEventListBusManager().eventsData.value!!.upcomingEvents
        // Past data set to null or to an empty event list both leave the empty-state text in the
        // second row.
        events.list().displayData(EventsData(upcoming, null))
        assertEquals(listOf("You have no events here yet."), events.rows(2)[1])
        events.list().displayData(EventsData(upcoming, EventData(emptyList())))
        assertEquals(listOf("You have no events here yet."), events.rows(2)[1])
    }

    @Test
    fun errorsShowOfflineOrGenericScreensWhoseRetryPutsTheEventsBack() {
        // Stopping the server and going offline before sign-in makes the first load fail with the
        // offline screen.
        server.stop()
        setOnline(false)
        val (_, events) = showEvents()
        waitUntil { events.shown() is TmxNotificationInfoView }
        assertTrue(texts(events.shown()!!.view).contains("You're offline"))

        // Network and server are restored before retry is pressed, so the retry can load the list.
        // The retried events fragment ends up nested inside the first one.
        setOnline(true)
        startServer()
        events.shown()!!.requireView().findViewById<android.view.View>(R.id.tickets_info_retry)!!.performClick()
        idle()
        val inner = events.shown() as EventsFragment
        inner.rows(3)
        val list = inner.list()
        // reportError(true) keeps the list shown, while reportError(false) replaces it with the
        // generic error screen.
        list.reportError(true)
        idle()
        assertSame(list, inner.shown())
        list.reportError(false)
        idle()
        assertTrue(texts(inner.shown()!!.view).containsAll(listOf("Something went wrong", "We couldn't load your events. Please try again.")))
    }

    @Test
    fun acceptingAnInviteFromItsDetailsMovesItsEventIntoTheList() {
        val (_, events) = showEvents()
        events.rows(3)
        events.requireView().findViewById<RecyclerView>(R.id.tickets_rv_event_list)!!.getChildAt(0)
            .findViewById<android.view.View>(R.id.tickets_invite_details)!!.performClick()
        // The invite details dialog shows the invite title and the sender's contact followed by
        // the note; its positive button accepts the invite.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Tickets from Jordan Lee", "jordan.lee@example.com\n\nEnjoy the game!")))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Waits for the invites bus to empty before reading rows; the accepted invite's event then
        // appears as a third event.
        waitUntil { TicketsSDKSingleton.getInvitesBusManager().invites.value!!.isEmpty() }
        val names = events.rows(3).map { it[0] }
        assertEquals(listOf("Summer Concert Series", "Alliance vs. Rivals", "Playoff Game 1"), names)
    }

    @Test
    fun anExpiredSessionAsksToSignInAgainAndLogsOutInAHandlerActivity() {
        val (host, events) = showEvents()
        events.rows(3)
        // Logging out of the authentication client directly and then refreshing makes the refresh
        // meet an expired session.
        auth.logout()
        events.list().refreshEventList(false)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Session expired", "Please sign in again.")))
        // The handler is not called until the dialog's positive button is pressed, and the list
        // adapter is emptied after that.
        assertFalse(host.sessionExpired)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { host.sessionExpired }
        waitUntil { events.list().mAdapter.itemCount == 0 }
    }

    @Test
    fun pullToRefreshShowsQuotaOfflineAndServerBannersEachDismissedAfterThreeSeconds() {
        val (_, events) = showEvents()
        events.rows(3)
        val swipe = events.requireView().findViewById<SwipeRefreshLayout>(R.id.tickets_sw_event_list)!!
        // The listener is read by reflection from SwipeRefreshLayout's private field, so onRefresh
        // can be called without a swipe gesture.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener
        refresh.onRefresh()
        idle()
        // Refreshing right after the first load hits the refresh quota and shows a countdown in
        // seconds. After 3000 ms of looper time the banner is gone.
        assertTrue(events.banner().single().matches(Regex("You can refresh again in \\d+ seconds")))
        idle(3000)
        assertEquals(emptyList<String>(), events.banner())

        // An offline refresh shows the no-connection banner. The next 3000 ms idle clears it
        // before the next case.
        setOnline(false)
        refresh.onRefresh()
        idle()
        assertEquals(listOf("No internet connection"), events.banner())
        idle(3000)

        setOnline(true)
        server.stop()
        // An old last-updated time gets past the refresh quota, so this refresh reaches the
        // stopped server and shows the failure banner.
        app.getSharedPreferences("tickets_last_updates", 0).edit().putLong("events_last_updated", 1).commit()
        refresh.onRefresh()
        waitUntil { events.banner().isNotEmpty() }
        assertEquals(listOf("Still couldn't refresh your events"), events.banner())
    }
}
