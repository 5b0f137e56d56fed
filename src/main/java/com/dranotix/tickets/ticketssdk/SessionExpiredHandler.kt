package com.dranotix.tickets.ticketssdk

/** Implemented by a host activity that wants to know when an expired session has been logged out. */
interface SessionExpiredHandler {
    /**
     * Called only after the logout has happened.
     */
    fun onSessionExpired()
}
