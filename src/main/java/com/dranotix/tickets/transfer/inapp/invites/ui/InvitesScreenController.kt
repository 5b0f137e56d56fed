/*
 * Carries out the invite events that the list's view model dispatches. listenEvents registers
 * onEvent as the view model's listener and must run before any dispatch can reach it. Network work
 * goes through call, which runs on the view's lifecycle scope and sets the shared progress flag; a
 * failure may show a banner whose retry dispatches the same event again.
 */
package com.dranotix.tickets.transfer.inapp.invites.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.dranotix.tickets.R
import com.dranotix.tickets.customui.ErrorBannerHelper
import com.dranotix.tickets.eventlist.TmxEventListView
import com.dranotix.tickets.eventlist.TmxEventListViewModel
import com.dranotix.tickets.network.retrofit.RetrofitObject
import com.dranotix.tickets.network.retrofit.executeOrNull
import kotlinx.coroutines.launch
import retrofit2.Call

/** Runs the invite events of an events list: refreshes, invite loads, invite details and accepts. */
class InvitesScreenController(private val view: TmxEventListView, private val viewModel: TmxEventListViewModel) {

    /** Starts handling the screen's invite events and loads the events. */
    fun listenEvents() {
        viewModel.inviteEventsListener = ::onEvent
        view.refreshEventList(false)
    }

    private fun onEvent(event: InvitesEvents) {
        when (event) {
            // LoadEvents passes true, while the reload after a successful accept passes false.
            InvitesEvents.LoadEvents -> view.refreshEventList(true)
            is InvitesEvents.LoadInvites -> call(RetrofitObject.api.invites(), event.showProgress) { invites, code ->
                if (invites != null) {
                    // Writes the shared bus LiveData that observe shows on the list.
                    viewModel.invites.value = invites
                } else if (!event.hasEventsError) {
                    // Only when the events load succeeded; after an events error, a failed invites
                    // load shows no second banner.
                    showRetryBanner(event, code)
                }
            }
            is InvitesEvents.ViewInviteDetails -> showDetails(event)
            is InvitesEvents.AcceptInvite -> call(RetrofitObject.api.acceptInvite(event), true) { accepted, code ->
                if (accepted != null) {
                    view.refreshEventList(false)
                } else {
                    showRetryBanner(event, code)
                }
            }
        }
    }

    /**
     * Retry sends the same event back through the view model, so onEvent runs it again with its
     * original flags.
     */
    private fun showRetryBanner(event: InvitesEvents, code: Int) =
        view.displayErrorBanner(ErrorBannerHelper.ErrorType.SERVER_ERROR, code, false) { viewModel.dispatchInviteEvent(event) }

    private fun showDetails(invite: InvitesEvents.ViewInviteDetails) {
        val context = view.requireContext()
        // trim drops the space when a name part is missing, so a first name alone comes out
        // without a trailing space.
        val sender = "${invite.senderName.orEmpty()} ${invite.senderLastName.orEmpty()}".trim()
        // The message holds only the parts that are present, with a blank line between email and
        // note.
        AlertDialog.Builder(context, R.style.TMTicketsBrandingColorDialogStyle)
            .setTitle(context.getString(R.string.tickets_invite_from, sender))
            .setMessage(listOfNotNull(invite.senderEmail, invite.note).joinToString("\n\n"))
            .setPositiveButton(R.string.tickets_invite_accept) { _, _ ->
                viewModel.dispatchInviteEvent(InvitesEvents.AcceptInvite(invite.inviteId, invite.eventId, invite.orderId, invite.source))
            }
            .setNegativeButton(R.string.tickets_close, null)
            .show()
    }

    /** Runs the call off the main thread, then gives its body (null on failure) and status code (0 without an answer). */
    private fun <T> call(call: Call<T>, showProgress: Boolean, result: (T?, Int) -> Unit) {
        if (showProgress) viewModel.progress.value = true
        // lifecycleScope runs on the main thread; if the view is destroyed first, the coroutine is
        // cancelled and result never runs.
        view.viewLifecycleOwner.lifecycleScope.launch {
            val response = call.executeOrNull()
            if (showProgress) viewModel.progress.value = false
            // A call that threw gives null with code 0, and a non-2xx answer gives a null body
            // with its status code.
            result(response?.body(), response?.code() ?: 0)
        }
    }
}
