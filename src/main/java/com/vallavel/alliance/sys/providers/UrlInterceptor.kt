package com.vallavel.alliance.sys.providers

import android.net.Uri
import java.util.UUID

/**
 * Carries the app's visitor identity into identity-domain pages: adds the `adobe_mc` parameter
 * (timestamp and a visitor id kept for the app's run) so the page continues the app's visitor.
 */
object UrlInterceptor {
    /**
     * 32 hex characters: a UUID without its dashes, the same for the whole process.
     */
    private val visitorId = UUID.randomUUID().toString().replace("-", "")

    fun transform(input: String, callback: (String) -> Unit) {
        // The timestamp is in seconds, not milliseconds.
        val visitorInfo = "TS=${System.currentTimeMillis() / 1000}|MCMID=$visitorId"
        // An existing adobe_mc parameter is not replaced; another one is appended.
        callback(Uri.parse(input).buildUpon().appendQueryParameter("adobe_mc", visitorInfo).build().toString())
    }
}
