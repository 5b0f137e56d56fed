package com.vallavel.alliance.sdks.ticketmaster2.provider

import com.vallavel.alliance.sdks.ticketmaster2.helpers.TMHelper
import com.vallavel.alliance.sys.user.helpers.TicketmasterHelper

/** Whether the provider's sign-in client holds a token. */
suspend fun checkLoggedIn(provider: TicketmasterIgniteProvider): Boolean =
    provider.authentication?.let { TMHelper.validateAuthToken(it).isNotEmpty() } ?: false

/** Ends the provider's sign-in session and forgets the member. */
suspend fun logoutSession(provider: TicketmasterIgniteProvider) {
    // The SDK session ends first; with no sign-in client, only the app's member record is cleared.
    provider.authentication?.logout()
    TicketmasterHelper.logoutFromTicketmaster()
}
