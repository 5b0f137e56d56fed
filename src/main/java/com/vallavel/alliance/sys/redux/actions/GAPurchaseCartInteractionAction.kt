package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.data.models.extras.GAItem
import com.vallavel.alliance.sys.redux.Action

/** Items went into checkout ([isCheckout] true) or left it unbought (false). */
data class GAPurchaseCartInteractionAction(
    val isCheckout: Boolean,
    val event_local_start_date: String?,
    val venue_id: String?,
    val venue_name: String?,
    val camefrom: String?,
    val p_vendor: String?,
    val items: List<GAItem>?
) : Action
