package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.sys.redux.Action

/** Checkout ended without a purchase, for [abandon_reason]. */
data class PurchaseAbandonAction(
    val event_id: String?,
    val event_name: String?,
    val abandon_reason: String,
    val camefrom: String?
) : Action
