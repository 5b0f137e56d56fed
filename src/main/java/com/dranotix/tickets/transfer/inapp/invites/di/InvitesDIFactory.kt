package com.dranotix.tickets.transfer.inapp.invites.di

import com.dranotix.tickets.eventlist.TmxEventListView
import com.dranotix.tickets.eventlist.TmxEventListViewModel
import com.dranotix.tickets.transfer.inapp.invites.ui.InvitesScreenController

/** Builds the invites flow of one events list screen. */
class InvitesDIFactory(view: TmxEventListView, viewModel: TmxEventListViewModel) {
    /**
     * Made eagerly, but it handles events only once listenEvents has run.
     */
    val screenController = InvitesScreenController(view, viewModel)
}
