package com.vallavel.alliance.constants

/** The ticketing services a member can sign in to; [key] names it to the other providers. */
enum class TicketingProvider(val key: String) {
    /**
     * Changing this string changes how other providers name this service.
     */
    TICKETMASTER("ticketmaster")
}
