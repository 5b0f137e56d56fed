package com.vallavel.alliance.sdks.ticketmaster2.util

/** The ticketing SDKs' runtime settings: API key, client (service team) and the extra modules to offer, in order. */
data class TMIgniteConfiguration(
    val consumerKey: String = "",
    val serviceTeam: String = "",
    val moduleList: List<String> = emptyList()
)
