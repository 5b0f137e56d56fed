package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.redux.Action

/** A screen was viewed: either a page's content (id, component name, label) or a component. */
data class ScreenViewedAnalyticsAction(
    val contentId: String? = null,
    val componentName: String? = null,
    val contentLabel: String? = null,
    val trackingName: String? = null,
    val component: Component? = null
) : Action
