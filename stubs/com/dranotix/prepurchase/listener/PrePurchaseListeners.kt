// Stand-in for the maker's pre-purchase pages SDK (com.dranotix.prepurchase): the listeners a host
// hands to its pages.
package com.dranotix.prepurchase.listener

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.prepurchase.data.CoordinatesWithMarketDomain
import com.dranotix.prepurchase.data.Location

interface TMPrePurchaseNavigationListener {
    fun openEventDetailsPage(abstractEntity: DiscoveryAbstractEntity?, event: DiscoveryEvent)
    fun onDidRequestCurrentLocation(globalMarketDomain: TMMarketDomain?, completion: (CoordinatesWithMarketDomain?) -> Unit)
    fun onDidUpdateCurrentLocation(globalMarketDomain: TMMarketDomain?, location: Location)
    fun onPrePurchaseClosed()
}

interface TMPrePurchaseSharingListener

interface TMPrePurchaseUserAnalyticsListener

interface TMPrePurchaseWebAnalyticsListener
