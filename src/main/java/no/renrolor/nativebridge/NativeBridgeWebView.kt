/*
 * Turns on JavaScript and exposes one WebViewConnection to the page, so page scripts and the app
 * exchange topic messages through it.
 */
package no.renrolor.nativebridge

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** A WebView whose page talks to the app through [connection]. */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
open class NativeBridgeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    val connection = WebViewConnection(this)

    init {
        settings.javaScriptEnabled = true
        // Page scripts reach postMessage under the global name NativeBridge.
        addJavascriptInterface(connection, "NativeBridge")
    }
}
