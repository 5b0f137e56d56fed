package com.dranotix.tickets.ticketssdk

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMLoginActivity
import com.dranotix.tickets.R
import com.dranotix.tickets.TicketsModuleDelegate
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.eventlist.EventsFragment
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.UserInfoManager

/** Entry point of the tickets library: its client, buses, sign-in and sign-out, events screen and jumps. */
object TicketsSDKSingleton {
    enum class SDKEnvironment { Production, QA, Staging, Preprod, TEST }
    enum class HostEnvironment { US, UK }
    enum class WebEnvironment { Production, Staging, Preprod, Preprod2, Preprod3, QA, Alpha, Beta, AppDemo }

    /**
     * One pair of buses per process, shared by every events screen and every jump.
     */
    private val eventListBusManager = EventListBusManager()
    private val invitesBusManager = InvitesBusManager()
    private var ticketsSdkClient: TicketsSDKClient? = null
    private var moduleDelegate: TicketsModuleDelegate? = null

    fun getEventListBusManager() = eventListBusManager
    fun getInvitesBusManager() = invitesBusManager

    fun setTicketsSdkClient(client: TicketsSDKClient) {
        ticketsSdkClient = client
    }

    fun setModuleDelegate(delegate: TicketsModuleDelegate) {
        moduleDelegate = delegate
    }

    fun getModuleDelegate() = moduleDelegate

    /** The signed-in member's token and id, or null without a session. */
    internal fun session(): Pair<String, String>? {
        // A session needs both the Archtics token and the Archtics member id. A member known only
        // to the host backend gets no headers.
        val auth = ticketsSdkClient?.authenticationSDKClient ?: return null
        val token = auth.getToken(AuthSource.ARCHTICS) ?: return null
        // A failed user details fetch counts as no session.
        val id = auth.fetchUserDetails().getOrNull()?.archticsMember?.memberId ?: return null
        return token to id
    }

    internal fun signedInMember() = ticketsSdkClient?.authenticationSDKClient?.fetchUserDetails()?.getOrNull()

    fun getLoginIntent(context: Context) = Intent(context, TMLoginActivity::class.java)

    /** Ends the session and forgets the member and everything loaded for it. */
    fun logout(context: Context) {
        ticketsSdkClient?.authenticationSDKClient?.logout()
        UserInfoManager.getInstance(context).clear()
        // postValue lets logout run off the main thread. Observers then get null and reset their
        // screens.
        eventListBusManager.eventsData.postValue(null)
        invitesBusManager.invites.postValue(emptyList())
    }

    /** Selects the environment the app's setting names, then gives the events screen; null without a client. */
    fun getEventsFragment(context: Context): Fragment? {
        // valueOf throws IllegalArgumentException unless the string resource exactly matches an
        // SDKEnvironment name, case included.
        TmxGlobalConstants.setEnvironment(
            SDKEnvironment.valueOf(context.getString(R.string.tickets_sdk_environment)),
            ConfigManager.getInstance(context).hostEnvironment,
            context
        )
        // The environment is set even without a client; the screen is just not given then.
        return ticketsSdkClient?.let { EventsFragment() }
    }

    /** Opens the tickets of the event with this id, or of the event holding this order, once the events are loaded. */
    fun jumpToOrderOrEvent(context: Context, eventId: String) = eventListBusManager.jumpTo(context.applicationContext, eventId)
}
