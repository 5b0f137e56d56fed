/*
 * Pairs an In payload for a partner event, holding an optional partner name and an optional
 * parameter map, with an empty Out payload.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

import no.renrolor.nativebridge.TopicData

class TrackPartnerEventTopicData {
    class In(
        val partner_name: String?,
        val event_name: String,
        val parameters: HashMap<String, Any>?
    ) : TopicData.In

    /**
     * Represents an out message
     */
    class Out : TopicData.Out
}
