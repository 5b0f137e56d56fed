package com.vallavel.alliance.sys.user.helpers

/** The Ticketmaster session as the app knows it: its token and the signed-in member. */
object TicketmasterHelper {
    var token: String? = null
        private set
    var ticketingId: String? = null
        private set
    var firstName: String? = null
        private set
    var lastName: String? = null
        private set
    var email: String? = null
        private set
    /** Where the member was when signing in (the "came_from" of the tickets screen). */
    var loginOrigin: String? = null
        private set

    fun updateTicketmasterToken(token: String?) {
        this.token = token
    }

    /**
     * Signing in keeps the current token; it is set only through updateTicketmasterToken.
     */
    fun loginWithTicketmaster(ticketingId: String, firstName: String?, lastName: String?, email: String?, cameFrom: String?) {
        this.ticketingId = ticketingId
        loginOrigin = cameFrom
        updateTicketmasterUserInformation(firstName, lastName, email)
    }

    /**
     * Replaces all three fields; a null argument clears that field instead of keeping the old
     * value.
     */
    fun updateTicketmasterUserInformation(firstName: String?, lastName: String?, email: String?) {
        this.firstName = firstName
        this.lastName = lastName
        this.email = email
    }

    /**
     * Clears the token too, unlike login, which leaves it untouched.
     */
    fun logoutFromTicketmaster() {
        token = null
        ticketingId = null
        loginOrigin = null
        updateTicketmasterUserInformation(null, null, null)
    }
}
