/*
 * Unlike the other topics here, both In and Out carry a field, a non-null foo string.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

import no.renrolor.nativebridge.TopicData

class TestTopicData {

    class In(
        val foo: String
    ): TopicData.In

    /**
     * Represents an out message
     */
    class Out(
        val foo: String
    ): TopicData.Out
}
