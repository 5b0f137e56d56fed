package com.vallavel.alliance.sys.providers.interfaces

import com.vallavel.alliance.constants.TicketingProvider

/** Hands the member's ticketing credentials to an SDK. */
interface TicketingCredentialManager {
    fun loginWithCredentials(provider: TicketingProvider, ticketingId: String, firstName: String?, lastName: String?, email: String?) {}

    /**
     * Empty defaults, so an SDK overrides only the calls it needs.
     */
    fun logout(provider: TicketingProvider) {}
}
