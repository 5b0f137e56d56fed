package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.sys.redux.Action

/** The member started selecting tickets for an event, or reached its checkout page. */
data class PurchaseInteractionAction(
    val no_tickets_available_for_event: Boolean,
    val is_checkout_page: Boolean,
    val event_id: String?,
    val event_name: String?,
    val event_local_start_date: String?,
    val attraction_id: String?,
    val attraction_name: String?,
    val venue_id: String?,
    val venue_name: String?
) : Action
