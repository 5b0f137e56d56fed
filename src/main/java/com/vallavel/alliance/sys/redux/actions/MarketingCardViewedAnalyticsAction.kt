package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.sys.redux.Action

/** A marketing card was shown on the screen named [screenName]. */
data class MarketingCardViewedAnalyticsAction(
    val contentLabel: String?,
    val contentId: String?,
    val screenName: String?,
    val screenContentId: String?,
    val screenContentLabel: String?,
    val screenLabel1: String?,
    val screenPosition: Int?,
    val screenLabel2: Int?,
    val screenProperties: String?
) : Action
