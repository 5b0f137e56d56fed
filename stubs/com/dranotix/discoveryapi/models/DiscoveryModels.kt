// Stand-in for the maker's discovery models SDK (com.dranotix.discoveryapi): events, attractions
// and venues as the discovery service describes them.
package com.dranotix.discoveryapi.models

abstract class DiscoveryAbstractEntity(val discoveryID: String?, val name: String?)

class DiscoveryAttraction(id: String? = null, name: String? = null) : DiscoveryAbstractEntity(id, name)

class DiscoveryVenue(id: String? = null, name: String? = null) : DiscoveryAbstractEntity(id, name)

class DiscoveryEvent(
    id: String? = null,
    name: String? = null,
    val hostID: String? = null,
    val localStartDate: String = "",
    val dateTBA: Boolean? = null,
    val dateTBD: Boolean? = null,
    val attractions: List<DiscoveryAttraction>? = null,
    val venues: List<DiscoveryVenue>? = null
) : DiscoveryAbstractEntity(id, name)
