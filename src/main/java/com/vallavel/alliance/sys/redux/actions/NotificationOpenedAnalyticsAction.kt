/*
 * Redux action holding the message text of an opened notification.
 */
package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.sys.redux.Action

data class NotificationOpenedAnalyticsAction(val message: String) : Action
