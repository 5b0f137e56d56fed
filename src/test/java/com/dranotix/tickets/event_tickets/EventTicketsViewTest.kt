/*
 * Follows the path from the events list to one order's ticket screen against the sample server.
 * Jumping to an order starts the ticket activity. That screen shows the event title, one ticket
 * image per ticket tinted by the branding color, seat details that follow the tapped ticket, and
 * the modules returned by the delegate. The delegate is set before the list loads and records
 * which order the screen asked modules for.
 */
package com.dranotix.tickets.event_tickets

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.dranotix.tickets.R
import com.dranotix.tickets.TicketsModuleDelegate
import com.dranotix.tickets.eventlist.TicketsTestBase
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.util.TMTicketsBrandingColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventTicketsViewTest : TicketsTestBase() {

    @Test
    fun jumpingToAnOrderShowsItsEventsTicketsItsDetailsAndTheModules() {
        // Holds the order passed to the delegate so its event id can be checked at the end.
        var shownOrder: TicketsModuleDelegate.Order? = null
        TicketsSDKSingleton.setModuleDelegate(object : TicketsModuleDelegate {
            override fun getCustomModulesLiveData(order: TicketsModuleDelegate.Order): LiveData<List<TicketsSDKModule>> {
                shownOrder = order
                return MutableLiveData(listOf(InvoiceModule()))
            }
        })
        val (_, events) = showEvents()
        val rv = events.requireView().findViewById<RecyclerView>(R.id.tickets_rv_event_list)!!
        waitUntil { rv.childCount == 3 }
        TicketsSDKSingleton.jumpToOrderOrEvent(app, "O-5001")
        // The jump only starts an activity. The started intent is taken from the shadow and used
        // to build the screen below.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("O-5001", intent.getStringExtra(EventTicketsView.SELECTED_ORDER))

        // The color is set before the activity is built so the ticket images pick it up. It is
        // read back from the first image's background below.
        TMTicketsBrandingColor.setTicketColor(app, 0xFF0D47A1.toInt())
        val screen = Robolectric.buildActivity(EventTicketsView::class.java, intent).setup().get()
        val tickets = screen.findViewById<LinearLayout>(R.id.tickets_tickets_container)!!
        waitUntil { tickets.childCount == 2 }
        assertEquals("Alliance vs. Rivals", screen.title)
        val images = (0..1).map { tickets.getChildAt(it) as TicketImage }
        assertTrue(texts(images[0]).containsAll(listOf("Alliance vs. Rivals", "Sun, Sep 14 • Alliance Arena")))
        assertEquals(0xFF0D47A1.toInt(), (images[0].background as ColorDrawable).color)
        val overlays = images.map { it.findViewById<View>(R.id.tickets_fl_ticket_state_overlay)!!.visibility }
        // In the sample data, only the second ticket shows a state overlay.
        assertEquals(listOf(View.GONE, View.VISIBLE), overlays)

        val details = screen.findViewById<LinearLayout>(R.id.tickets_ticket_details)!!
        assertTrue(texts(details).containsAll(listOf("Seat Location", "Section 101, Row B, Seat 7", "Account Number", "1001")))
        // Tapping the second image switches the details to that ticket's seat.
        images[1].performClick()
        assertTrue(texts(details).contains("Section 101, Row B, Seat 8"))

        assertEquals("E100", shownOrder!!.eventId)
        assertEquals(listOf("Invoices"), texts(screen.findViewById(R.id.tickets_modules)))
    }
}
