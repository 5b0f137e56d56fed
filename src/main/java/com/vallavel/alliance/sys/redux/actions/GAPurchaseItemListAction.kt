package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.data.models.extras.GAItem
import com.vallavel.alliance.sys.redux.Action

/** A list of items was viewed. */
data class GAPurchaseItemListAction(
    val item_list_id: String?,
    val item_list_name: String?,
    val items: List<GAItem>?
) : Action
