package com.dranotix.tickets.resale

/** Resale postings of an event (TmxSingleTicketContract); compile-only. */
class TmxPostingDetailsResponseBody {
    /**
     * Has no fields; only its type is referenced.
     */
    class TmxPostingItem
}
