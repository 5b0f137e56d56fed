package com.dranotix.tickets.eventlist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/** Binds the list screen to its view model for the life of the screen's view. */
fun observe(view: TmxEventListView, viewModel: TmxEventListViewModel) {
    val owner = view.viewLifecycleOwner
    // A null value, which logout posts, resets the screen instead of displaying an empty list.
    viewModel.eventsData.observe(owner) { if (it == null) view.reset() else view.displayData(it) }
    viewModel.invites.observe(owner) { view.swapInvitesList(it) }
    viewModel.progress.observe(owner) { view.displayProgress(it) }
    owner.lifecycleScope.launch {
        // Commands wait in the unlimited channel while the view is stopped and run once it is
        // started again. Each command is taken by one receiver only.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            for (command in viewModel.commands) command(view)
        }
    }
}
