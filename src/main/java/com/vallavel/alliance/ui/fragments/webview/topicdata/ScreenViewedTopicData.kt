/*
 * Pairs an In payload holding a required name and two optional analytics fields with an empty Out
 * payload.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

import no.renrolor.nativebridge.TopicData

class ScreenViewedTopicData {
    class In(
        val name: String,
        val analytics_id: String?,
        val analytics_title: String?
    ) : TopicData.In

    /**
     * Represents an out message
     */
    class Out : TopicData.Out
}
