package com.dranotix.tickets.event_tickets

/** Which events a list shows. */
enum class EventsScreenType { UPCOMING, PAST }
