/*
 * Pairs an In payload of marketing card and card group fields with an empty Out payload, using the
 * same fields as MarketingCardViewedTopicData.In.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

import no.renrolor.nativebridge.TopicData

class MarketingCardClickedTopicData {
    /**
     * Every field is nullable, and the group position and card order are the only Int fields.
     */
    class In(
        val marketing_card_analytics_id: String?,
        val marketing_card_analytics_title: String?,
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
