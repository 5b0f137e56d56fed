/*
 * Each call queries ProviderManager anew, so it reaches the providers registered at that moment.
 * When none match, the call does nothing.
 */
package com.vallavel.alliance.sys.util

import com.vallavel.alliance.constants.TicketingProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.interfaces.messaging.ITicketingCredentialManager

/** Hands ticketing sign-in and sign-out to every registered SDK provider that takes ticketing credentials. */
object ProviderHelper {
    /**
     * Maps each credential manager to its ticketingProvider property, and login and logout are
     * then invoked on those objects, not on the managers.
     */
    private fun credentialManagers() =
        ProviderManager.getSdkProviders().filterIsInstance<ITicketingCredentialManager>().map { it.ticketingProvider }

    fun ticketingLoginWithCredentials(
        provider: TicketingProvider, ticketingId: String, firstName: String?, lastName: String?, email: String?
    ) = credentialManagers().forEach { it.loginWithCredentials(provider, ticketingId, firstName, lastName, email) }

    fun ticketingLogout(provider: TicketingProvider) = credentialManagers().forEach { it.logout(provider) }
}
