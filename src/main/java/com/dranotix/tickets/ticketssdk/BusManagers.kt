/*
 * Keeps the loaded events and the member's invites in LiveData shared by the events lists.
 * EventListBusManager also holds one pending jump: jumpTo opens the event at once when events are
 * loaded, and otherwise stores the request until publish delivers them.
 */
package com.dranotix.tickets.ticketssdk

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.dranotix.tickets.event_tickets.EventTicketsView
import com.dranotix.tickets.event_tickets.EventsData
import com.dranotix.tickets.transfer.inapp.invites.ui.recyclerview.InviteItem

/** Shares the loaded events between the events lists, and opens a requested event once they are there. */
class EventListBusManager {
    val eventsData = MutableLiveData<EventsData?>()
    /**
     * Only the latest waiting request is kept.
     */
    private var pendingJump: Pair<Context, String>? = null

    fun publish(data: EventsData) {
        eventsData.value = data
        pendingJump?.let { (context, id) -> jump(context, id, data) }
    }

    fun jumpTo(context: Context, id: String) {
        val data = eventsData.value
        if (data == null) pendingJump = context to id else jump(context, id, data)
    }

    private fun jump(context: Context, id: String, data: EventsData) {
        // Cleared first, so a later publish does not open the event again.
        pendingJump = null
        val events = listOfNotNull(data.upcomingEvents, data.pastEvents).flatMap { it.events }
        // An event id match wins over an order id match; with no match the request is dropped.
        val event = events.firstOrNull { it.mEventId == id } ?: events.firstOrNull { id in it.mOrderIds.orEmpty() } ?: return
        val intent = Intent(context, EventTicketsView::class.java).putExtra("selected_event", event)
        if (event.mEventId != id) intent.putExtra(EventTicketsView.SELECTED_ORDER, id)
        // NEW_TASK lets a non-activity context, such as the application context, start the screen.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** Shares the member's pending transfer invites between the events lists. */
class InvitesBusManager {
    val invites = MutableLiveData<List<InviteItem>>(emptyList())
}
