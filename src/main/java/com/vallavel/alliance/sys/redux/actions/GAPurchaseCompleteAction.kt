package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.data.models.extras.GAItem
import com.vallavel.alliance.sys.redux.Action

/** GA form of [PurchaseCompleteAction], with the event's date and venue and the bought items. */
data class GAPurchaseCompleteAction(
    val is_checkout_page: Boolean,
    val event_local_start_date: String?,
    val venue_id: String?,
    val venue_name: String?,
    val order_number: String?,
    val order_is_resale: Boolean?,
    val order_total_price: Double?,
    val order_grand_total: Double?,
    val order_processing_fee: Double?,
    val order_service_fee: Double?,
    val order_currency: String?,
    val camefrom: String?,
    val items: List<GAItem>?
) : Action
