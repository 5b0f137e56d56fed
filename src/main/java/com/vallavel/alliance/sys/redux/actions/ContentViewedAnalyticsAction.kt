package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.sys.redux.Action
import com.vallavel.alliance.sys.redux.state.TrackingContentType

/** A content item was viewed on a screen. */
data class ContentViewedAnalyticsAction(
    val contentId: String?,
    val contentType: TrackingContentType?,
    val contentLabel: String?,
    val screenContentId: String?,
    val screenName: Component? = null,
    val screenContentObject: IContent? = null,
    val screenLabel1: String? = null,
    val screenLabel2: String? = null
) : Action
