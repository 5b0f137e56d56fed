// Stand-in for the maker's checkout SDK (com.dranotix.purchase): a completed order.
package com.dranotix.purchase.entity

class TMPurchaseOrder(
    val identifier: String?,
    val isResale: Boolean?,
    val ticketQuantity: Int?,
    val basePriceTotal: Double?,
    val grandTotal: Double?,
    val currencyCode: String?
)
