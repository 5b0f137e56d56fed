/*
 * Exposes a replaceable handler that passes ticketing credentials to an SDK.
 */
package com.vallavel.alliance.sys.providers.interfaces.messaging

import com.vallavel.alliance.sys.providers.interfaces.TicketingCredentialManager

interface ITicketingCredentialManager {
    var ticketingProvider: TicketingCredentialManager
}
