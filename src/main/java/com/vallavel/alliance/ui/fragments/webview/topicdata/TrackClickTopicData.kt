/*
 * Pairs an In payload for a click with an empty Out payload.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

import no.renrolor.nativebridge.TopicData

class TrackClickTopicData {
    /**
     * Only name and event_type are non-null. The card group fields match those of the marketing
     * card topics, but there is no card analytics id or title, and an optional url is added.
     */
    class In(
        val name: String,
        val event_type: String,
        val analytics_id: String?,
        val analytics_title: String?,
        val url: String?,
        val marketing_card_group_analytics_title: String?,
        val marketing_card_group_analytics_id: String?,
        val marketing_card_group_code: String?,
        val marketing_card_code: String?,
        val marketing_card_group_position: Int?,
        val marketing_card_order: Int?,
        val marketing_card_group_analytics_card_size: String?
    ) : TopicData.In

    /**
     * Represents an out message
     */
    class Out : TopicData.Out
}
