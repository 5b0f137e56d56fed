// Stand-in for the maker's pre-purchase pages SDK (com.dranotix.prepurchase): location types.
package com.dranotix.prepurchase.data

import com.dranotix.discoveryapi.enums.TMMarketDomain

class Location(val latitude: Double, val longitude: Double)

class CoordinatesWithMarketDomain(val location: Location, val marketDomain: TMMarketDomain)
