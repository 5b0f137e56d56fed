package com.vallavel.alliance.sdks.ticketmaster2.listeners

import com.dranotix.prepurchase.listener.TMPrePurchaseSharingListener
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener
import com.dranotix.prepurchase.listener.TMPrePurchaseWebAnalyticsListener

/** The pre-purchase page's sharing, user analytics and web analytics listeners (the pages report nothing to them yet). */
class AlliancePrePurchaseSharingListener : TMPrePurchaseSharingListener

/**
 * Declares no members, so every callback keeps the interface's own implementation.
 */
class AlliancePrePurchaseAnalyticsListener : TMPrePurchaseUserAnalyticsListener

/**
 * Declares no members, so every callback keeps the interface's own implementation.
 */
class AlliancePrePurchaseWebAnalyticsListener : TMPrePurchaseWebAnalyticsListener
