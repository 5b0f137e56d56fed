package com.dranotix.tickets.login

/** Sign-in API of the tickets backends. */
class TMLoginApi {
    /** Backend a member signs in to. */
    enum class BackendName { HOST, ARCHTICS, MICROFLEX }
}
