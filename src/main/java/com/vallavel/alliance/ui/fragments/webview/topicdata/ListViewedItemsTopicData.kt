package com.vallavel.alliance.ui.fragments.webview.topicdata

/** One item of a viewed list; every field may be null. */
class ListViewedItemsTopicData(
    val item_id: String?,
    val item_name: String?,
    val item_category: String?
)
