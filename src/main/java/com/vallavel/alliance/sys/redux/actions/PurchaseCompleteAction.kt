package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.sys.redux.Action

/** An order was bought. */
data class PurchaseCompleteAction(
    val is_checkout_page: Boolean,
    val order_number: String?,
    val order_is_resale: Boolean?,
    val order_total_quantity: Long?,
    val order_total_price: Double?,
    val order_grand_total: Double?,
    val order_mfees_price: Double?,
    val order_tfees_price: Double?,
    val order_processing_fee: Double?,
    val order_currency: String?
) : Action
