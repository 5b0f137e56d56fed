/*
 * Declares the In and Out payload types for one TopicData topic, where Out carries no fields.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

import no.renrolor.nativebridge.TopicData

class ContentViewedTopicData {
    /**
     * Only name is non-null; the analytics fields and content_type may be null.
     */
    class In(
        val name: String,
        val analytics_id: String?,
        val analytics_title: String?,
        val content_type: String?
    ) : TopicData.In

    /**
     * Represents an out message
     */
    class Out : TopicData.Out
}
