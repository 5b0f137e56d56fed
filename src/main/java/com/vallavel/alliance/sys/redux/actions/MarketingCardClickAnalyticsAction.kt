package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.sys.redux.Action

/** A marketing card was clicked. */
data class MarketingCardClickAnalyticsAction(
    val contentLabelDown: String?,
    val contentIdDown: String?,
    val screenContentLabel: String?,
    val screenContentId: String?,
    val screenLabel1: String?,
    val screenPosition: Int?,
    val screenLabel2: Int?,
    val screenProperties: String?
) : Action
