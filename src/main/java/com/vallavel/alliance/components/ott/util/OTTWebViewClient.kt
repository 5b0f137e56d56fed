package com.vallavel.alliance.components.ott.util

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.vallavel.alliance.sys.util.android.PackageUtils

/** OTT pages keep web links in the web view; other links (app deep links, tel:...) go to the system. */
class OTTWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Returning false lets the web view load http(s) itself. True means the link was handed to
        // the system instead.
        if (request.url.scheme == "http" || request.url.scheme == "https") return false
        PackageUtils.safeLaunchIntent(view.context, Intent(Intent.ACTION_VIEW, request.url))
        return true
    }
}
