package no.renrolor.nativebridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

/**
 * The page side calls `NativeBridge.postMessage(topic, JSON.stringify(data))`; the message goes to
 * the generator registered for that topic. Replies and errors are dispatched into the page as a
 * `message` event whose data is `{"topic": .., "data": ..}` or `{"topic": .., "errors": [..]}`.
 */
class WebViewConnection(private val webView: WebView) {
    /**
     * Keyed by topic, and each generator gets the raw JSON string. A message for a topic with no
     * generator is dropped.
     */
    val generators: MutableMap<String, (String) -> Unit> = mutableMapOf()

    /**
     * Unknown fields in page JSON are ignored, and payloads with no properties serialise as {}
     * instead of failing.
     */
    val objectMapper: ObjectMapper = jacksonObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)

    /**
     * WebView calls this on its own background thread, not the main thread, so generators must not
     * touch views directly.
     */
    @JavascriptInterface
    fun postMessage(topic: String, data: String) {
        generators[topic]?.invoke(data)
    }

    fun send(topic: String, data: TopicData.Out) = post(mapOf("topic" to topic, "data" to data))

    fun sendError(topic: String, errors: List<WebViewConnectionError>) =
        post(mapOf("topic" to topic, "errors" to errors))

    private fun post(message: Map<String, Any>) {
        val script = "window.dispatchEvent(new MessageEvent('message', {data: " +
            objectMapper.writeValueAsString(message) + "}));"
        // evaluateJavascript has to run on the main thread. Posting lets send be called from any
        // thread, including the bridge thread.
        Handler(Looper.getMainLooper()).post { webView.evaluateJavascript(script, null) }
    }
}
