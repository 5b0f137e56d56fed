/*
 * Pairs an In payload describing a list and its items with an empty Out payload.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

import no.renrolor.nativebridge.TopicData

class ListViewedTopicData {
    /**
     * All three fields may be null, items included.
     */
    class In(
        val item_list_id: String?,
        val item_list_name: String?,
        val items: List<ListViewedItemsTopicData>?,
    ) : TopicData.In

    /**
     * Represents an out message
     */
    class Out : TopicData.Out
}
