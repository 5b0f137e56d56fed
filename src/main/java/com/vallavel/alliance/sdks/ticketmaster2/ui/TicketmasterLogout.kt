package com.vallavel.alliance.sdks.ticketmaster2.ui

import com.vallavel.alliance.constants.TicketingProvider
import com.vallavel.alliance.sys.user.helpers.TicketmasterHelper
import com.vallavel.alliance.sys.util.ProviderHelper
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The tickets screen's menu logout: ends the sign-in session everywhere, then closes the screen. */
suspend fun logoutFromMenu(activity: TicketmasterActivity) {
    // The SDK logs out before the app forgets the member, so no SDK session outlives the app's
    // sign-out.
    TicketsSDKSingleton.logout(activity)
    TicketmasterHelper.logoutFromTicketmaster()
    ProviderHelper.ticketingLogout(TicketingProvider.TICKETMASTER)
    // finish must run on the main thread; the logouts above run on the caller's dispatcher.
    withContext(Dispatchers.Main) { activity.finish() }
}
