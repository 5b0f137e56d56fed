package com.dranotix.tickets.eventlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dranotix.tickets.customui.ErrorBannerHelper
import com.dranotix.tickets.customui.TmxSnackbar
import com.dranotix.tickets.event_tickets.EventRefreshParams
import com.dranotix.tickets.event_tickets.EventsData
import com.dranotix.tickets.event_tickets.EventsScreenType
import com.dranotix.tickets.network.retrofit.RetrofitObject
import com.dranotix.tickets.network.retrofit.executeOrNull
import com.dranotix.tickets.ticketssdk.EventListBusManager
import com.dranotix.tickets.ticketssdk.InvitesBusManager
import com.dranotix.tickets.transfer.inapp.invites.ui.InvitesEvents
import com.dranotix.tickets.transfer.inapp.invites.ui.recyclerview.InviteItem
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/** Loads the member's events for one list and tells its screen what to show. */
class TmxEventListViewModel(
    private val eventListBusManager: EventListBusManager,
    private val invitesBusManager: InvitesBusManager,
    private val screenType: EventsScreenType
) : ViewModel() {
    /**
     * These are the buses' own LiveData, so every events list shares the same events and invites.
     */
    val eventsData: LiveData<EventsData?> get() = eventListBusManager.eventsData
    val invites: MutableLiveData<List<InviteItem>> get() = invitesBusManager.invites
    val progress = MutableLiveData(false)

    /** One-time requests to the screen, run while it is started. */
    val commands = Channel<TmxEventListContract.View.() -> Unit>(Channel.UNLIMITED)

    /** Handles the invite events the screen dispatches; set by the invites screen controller. */
    var inviteEventsListener: ((InvitesEvents) -> Unit)? = null
    /**
     * Counts the failure banners shown since the last successful load. From the second on, the
     * banner is marked as repeated.
     */
    private var failedRefreshes = 0

    fun dispatchInviteEvent(event: InvitesEvents) {
        inviteEventsListener?.invoke(event)
    }

    /**
     * A background load: a failure reports an error or stays quiet, never the refresh banner.
     */
    fun refreshEventsList(params: EventRefreshParams) = load(false)

    /**
     * A refresh the member asked for. Offline it only shows a banner; within the quota after the
     * last update it shows the quota banner, unless the signed-in member changed.
     */
    fun forceEventsRefresh(params: EventRefreshParams) {
        // Example: last update 20 s ago with the 60 s quota gives wait = 40 000 ms, so the quota
        // banner names about 40 seconds.
        val wait = params.lastUpdate + REFRESH_QUOTA_MS - System.currentTimeMillis()
        when {
            !params.isDeviceConnected -> {
                progress.value = false
                showRefreshFailed(ErrorBannerHelper.ErrorType.NO_CONNECTION, 0)
            }
            // A changed member skips the quota, so the new member's events load at once.
            wait > 0 && !params.memberChanged -> {
                progress.value = false
                commands.trySend {
                    displayErrorBanner(params.quotaTitle(params.intervalText(wait)), params.quotaInfo, 0.0, TmxSnackbar.ButtonType.NONE, 0)
                }
            }
            else -> load(true)
        }
    }

    /**
     * Loads the events into the shared bus, then asks for the invites. An unauthorized answer
     * expires the session; other failures give a banner on a forced refresh, else an error report.
     */
    private fun load(forced: Boolean) {
        progress.value = true
        viewModelScope.launch {
            val response = RetrofitObject.api.events().executeOrNull()
            progress.value = false
            val body = response?.body()
            when {
                // The 401 check comes before the body check, so an unauthorized answer publishes
                // nothing and loads no invites.
                response?.code() == 401 -> commands.trySend { showExpiredSession() }
                body != null -> {
                    // Resetting here means the next failure's banner is not marked repeated.
                    failedRefreshes = 0
                    ErrorBannerHelper.setLastUpdate(RetrofitObject.context, LAST_UPDATE_KEY)
                    eventListBusManager.publish(body.toEventsData())
                    // Invites load after both success and failure. The flag is false here and true
                    // in the failure branch.
                    commands.trySend { loadInvites(false) }
                }
                else -> {
                    if (forced) {
                        showRefreshFailed(ErrorBannerHelper.ErrorType.SERVER_ERROR, response?.code() ?: 0)
                    } else {
                        val data = eventsData.value
                        // Only the list this screen shows decides whether reportError is told
                        // there is nothing on screen.
                        val shown = if (screenType == EventsScreenType.UPCOMING) data?.upcomingEvents else data?.pastEvents
                        commands.trySend { reportError(shown?.events.isNullOrEmpty()) }
                    }
                    commands.trySend { loadInvites(true) }
                }
            }
        }
    }

    private fun showRefreshFailed(type: ErrorBannerHelper.ErrorType, code: Int) {
        // Post-increment: the first failure reads 0 and gives false, the second reads 1 and gives
        // true.
        val repeated = failedRefreshes++ > 0
        // The retry action dispatches LoadEvents, which the invites controller turns into a forced
        // refresh.
        commands.trySend { displayErrorBanner(type, code, repeated) { dispatchInviteEvent(InvitesEvents.LoadEvents) } }
    }

    /**
     * Returns the one view model it was given, whatever class is asked for. The cast is unchecked,
     * so asking for another type fails only where the result is used.
     */
    class Factory(private val viewModel: TmxEventListViewModel) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = viewModel as T
    }

    companion object {
        const val LAST_UPDATE_KEY = "events_last_updated"
        /**
         * At most one forced refresh per minute, unless the member changes.
         */
        const val REFRESH_QUOTA_MS = 60_000L
    }
}
