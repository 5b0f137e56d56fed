package com.vallavel.alliance.data.models.extras

/** One item of a GA e-commerce event (an event, or an order of its tickets). */
data class GAItem(
    val item_id: String? = null,
    val item_name: String? = null,
    val item_category: String? = null,
    val currency: String? = null,
    val price: Double? = null,
    val quantity: Long? = null
)
