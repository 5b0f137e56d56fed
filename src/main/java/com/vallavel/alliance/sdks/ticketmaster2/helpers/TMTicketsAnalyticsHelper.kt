/*
 * Copies an analytics callback's bundle into a plain map and dispatches it from the main thread,
 * tagged with the Ticketmaster provider key.
 */
package com.vallavel.alliance.sdks.ticketmaster2.helpers

import android.os.Bundle
import com.vallavel.alliance.constants.TicketingProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.dispatchMainThread
import com.vallavel.alliance.sys.redux.actions.EventTrackingAction

/** Turns the tickets screens' analytics events into tracking actions on the main store. */
object TMTicketsAnalyticsHelper {
    fun onTicketsAnalyticsAction(actionName: String, data: Bundle?) {
        // Untyped Bundle.get is deprecated; null values are dropped, and a null bundle gives null
        // extras.
        @Suppress("DEPRECATION")
        val extras = data?.keySet()?.mapNotNull { key -> data.get(key)?.let { key to it } }?.toMap()
        CoreModule.mainStore.dispatchMainThread(EventTrackingAction(actionName, TicketingProvider.TICKETMASTER.key, extras))
    }
}
