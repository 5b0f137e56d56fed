package no.renrolor.nativebridge

/** An error sent back to the page for a topic, serialised as `{"code": .., "message": ..}`. */
sealed class WebViewConnectionError(val code: String, val message: String) {
    /**
     * The topic goes into the message, so topic "x" gives "Invalid data for topic: x".
     */
    class InvalidDataForTopicHandler(topic: String) :
        WebViewConnectionError("invalid_data_for_topic_handler", "Invalid data for topic: $topic")
}
