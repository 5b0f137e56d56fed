package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.sys.redux.Action

/** A named app event, with the partner [tag] and its parameters. */
data class EventTrackingAction(
    val eventName: String,
    val tag: String?,
    val extras: Map<String, Any>?
) : Action
