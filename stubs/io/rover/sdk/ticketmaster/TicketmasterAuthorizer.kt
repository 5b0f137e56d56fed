// Stand-in for the Rover SDK's Ticketmaster module (io.rover.sdk.ticketmaster): the member's
// Ticketmaster id that Rover attaches to this device.
package io.rover.sdk.ticketmaster

import io.rover.sdk.core.Assembler
import io.rover.sdk.core.Rover

interface TicketmasterAuthorizer {
    fun setTicketmasterId(id: String)
    fun clearCredentials()
}

class TicketmasterManager : TicketmasterAuthorizer {
    var ticketmasterId: String? = null
        private set

    override fun setTicketmasterId(id: String) {
        ticketmasterId = id
    }

    override fun clearCredentials() {
        ticketmasterId = null
    }
}

class TicketmasterAssembler : Assembler {
    override fun assemble(rover: Rover) {
        rover.register(TicketmasterAuthorizer::class.java, TicketmasterManager())
    }
}
