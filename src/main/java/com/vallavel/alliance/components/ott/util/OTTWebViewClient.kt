package com.vallavel.alliance.components.ott.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber

/** OTT pages keep web links in the web view; other links (app deep links, tel:...) go to the system. */
class OTTWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (request.url.scheme == "http" || request.url.scheme == "https") return false
        try {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, request.url))
        } catch (e: ActivityNotFoundException) {
            Timber.d("No app opens ${request.url}")
        }
        return true
    }
}
