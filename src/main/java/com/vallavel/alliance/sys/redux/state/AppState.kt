package com.vallavel.alliance.sys.redux.state

import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.redux.Action
import com.vallavel.alliance.sys.redux.StateType
import com.vallavel.alliance.sys.redux.actions.ScreenViewedAnalyticsAction

/** What is on screen now: the component last shown. */
data class ViewState(val currentComponent: Component? = null)

data class AppState(val viewState: ViewState? = ViewState()) : StateType {
    companion object {
        /** A screen view that names its component makes it the current one. */
        fun reduce(action: Action, state: StateType): StateType {
            // Any state other than AppState makes this cast throw ClassCastException.
            val appState = state as AppState
            // Views without a component leave the current one in place, so content-only screen
            // views never clear it.
            return if (action is ScreenViewedAnalyticsAction && action.component != null) {
                appState.copy(viewState = ViewState(action.component))
            } else appState
        }
    }
}
