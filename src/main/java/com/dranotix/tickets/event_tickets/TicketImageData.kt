package com.dranotix.tickets.event_tickets

/** What a TicketImage shows: event image, name, description, live-stream mark and state overlay. */
data class TicketImageData(
    val eventImage: String?,
    val eventName: String?,
    val eventDescription: String?,
    val isStreamingEvent: Boolean,
    val thirdPartyOrderState: TmxSingleTicketPresenter.ThirdPartyOrderState?
)
