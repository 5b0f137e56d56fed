/*
 * Pairs an In payload for a screen, holding a required name plus an optional event type, analytics
 * fields and content type, with an empty Out payload.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

import no.renrolor.nativebridge.TopicData

class TrackScreenTopicData {
    class In(
        val name: String,
        val event_type: String?,
        val analytics_id: String?,
        val analytics_title: String?,
        val content_type: String?,
    ) : TopicData.In

    /**
     * Represents an out message
     */
    class Out : TopicData.Out
}
