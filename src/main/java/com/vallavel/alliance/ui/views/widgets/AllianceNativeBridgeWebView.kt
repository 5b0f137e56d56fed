package com.vallavel.alliance.ui.views.widgets

import android.content.Context
import android.util.AttributeSet
import no.renrolor.nativebridge.NativeBridgeWebView

/** The app's bridge web view: pages may keep their own storage. */
class AllianceNativeBridgeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NativeBridgeWebView(context, attrs) {
    /**
     * This runs after the bridge's own init, so JavaScript and the NativeBridge interface are
     * already set up.
     */
    init {
        settings.domStorageEnabled = true
    }
}
