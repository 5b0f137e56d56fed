package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.data.models.extras.GAItem
import com.vallavel.alliance.sys.redux.Action

/** GA form of [PurchaseInteractionAction], with the screen the member came from and the items. */
data class GAPurchaseInteractionAction(
    val is_checkout_page: Boolean,
    val event_id: String?,
    val event_name: String?,
    val event_local_start_date: String?,
    val attraction_id: String?,
    val attraction_name: String?,
    val venue_id: String?,
    val venue_name: String?,
    val camefrom: String?,
    val p_vendor: String? = null,
    val items: List<GAItem>?
) : Action
