/*
 * Declares In and Out payloads for one topic, and neither of them carries any data.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

import no.renrolor.nativebridge.TopicData

class UpdateUserTopicData {

    class In : TopicData.In

    /**
     * Represents an out message
     */
    class Out : TopicData.Out
}
