package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.sys.redux.Action

/** A tile was clicked. */
data class ItemClickedAnalyticsAction(val tileName: String?) : Action
