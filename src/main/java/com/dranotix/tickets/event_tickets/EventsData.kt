package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.eventlist.TmxEventListModel

/** The member's events, split into upcoming and past; a group the API leaves out is null. */
data class EventsData(val upcomingEvents: EventData?, val pastEvents: EventData?)

data class EventData(val events: List<TmxEventListModel.EventInfo>)

/**
 * What a refresh of the events list needs: connection state, whether the signed-in member changed,
 * the last update time, and the texts of the refresh-quota banner.
 */
class EventRefreshParams(
    val isDeviceConnected: Boolean,
    val memberChanged: Boolean,
    val lastUpdate: Long,
    val intervalText: (Long) -> String,
    val quotaTitle: (String) -> String,
    val quotaInfo: String
)
