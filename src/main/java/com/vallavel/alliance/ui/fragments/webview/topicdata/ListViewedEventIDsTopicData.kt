/*
 * Pairs an In payload of string IDs with an empty Out payload.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

import no.renrolor.nativebridge.TopicData

class ListViewedEventIDsTopicData {
    /**
     * The ids array itself may be null.
     */
    class In(
        val ids: Array<String>?
    ) : TopicData.In

    /**
     * Represents an out message
     */
    class Out : TopicData.Out
}
