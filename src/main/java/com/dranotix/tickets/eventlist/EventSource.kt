package com.dranotix.tickets.eventlist

/** The ticketing system an event or ticket comes from. */
enum class EventSource { HOST, ARCHTICS, MICROFLEX }
