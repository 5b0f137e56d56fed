/*
 * Passes the member's ticketing id to Rover's Ticketmaster authorizer. The first name, last name
 * and email are ignored, and any other provider does nothing.
 */
package com.vallavel.alliance.sdks.rover.providers

import com.vallavel.alliance.constants.TicketingProvider
import com.vallavel.alliance.sys.providers.interfaces.TicketingCredentialManager
import io.rover.sdk.core.Rover
import io.rover.sdk.ticketmaster.TicketmasterAuthorizer

/** Gives Rover the member's Ticketmaster id on sign-in and clears it on sign-out. */
class RoverTicketingProvider : TicketingCredentialManager {
    /**
     * Resolved again on every use, so it is null whenever Rover is not set up, and the calls below
     * then do nothing.
     */
    private val authorizer get() = Rover.failableShared?.resolve(TicketmasterAuthorizer::class.java)

    override fun loginWithCredentials(
        provider: TicketingProvider, ticketingId: String, firstName: String?, lastName: String?, email: String?
    ) {
        if (provider == TicketingProvider.TICKETMASTER) authorizer?.setTicketmasterId(ticketingId)
    }

    override fun logout(provider: TicketingProvider) {
        if (provider == TicketingProvider.TICKETMASTER) authorizer?.clearCredentials()
    }
}
