package com.vallavel.alliance.sys.providers

import android.net.Uri
import android.os.Bundle
import com.vallavel.alliance.ui.fragments.webview.util.WebViewUtil

/** Routing rules for the app's links. */
class RoutingProvider private constructor() {
    /**
     * Only web-view routes open inside the tabbed single-pane screen; other routes open their own
     * screen, and a web-view route asked for with `show_back_button=true` is a pushed sub page.
     */
    fun shouldActivityHaveBackButton(uri: Uri, host: String, params: Bundle): Boolean =
        !WebViewUtil.isWebViewFragment(host) || params.getString("show_back_button") == "true"

    companion object {
        /**
         * One shared instance; the class keeps no state.
         */
        private val instance = RoutingProvider()

        /**
         * Lets Java call RoutingProvider.getInstance() without going through Companion.
         */
        @JvmStatic
        fun getInstance(): RoutingProvider = instance
    }
}
