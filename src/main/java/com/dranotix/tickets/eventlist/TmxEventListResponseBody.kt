package com.dranotix.tickets.eventlist

import com.dranotix.tickets.event_tickets.EventData
import com.dranotix.tickets.event_tickets.EventsData
import com.google.gson.annotations.SerializedName

/** The events API answer: the member's upcoming and past events; a group it leaves out stays null. */
class TmxEventListResponseBody(
    @SerializedName("upcoming") val upcoming: List<TmxEventListModel.EventInfo>?,
    @SerializedName("past") val past: List<TmxEventListModel.EventInfo>?
) {
    /**
     * Each present group is wrapped in EventData, and a missing group stays null in EventsData.
     * The jump lookup skips null groups.
     */
    fun toEventsData() = EventsData(upcoming?.let(::EventData), past?.let(::EventData))

    class PromoterBranding
}
