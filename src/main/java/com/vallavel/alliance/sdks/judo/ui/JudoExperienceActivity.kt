/*
 * Loads the intent's data URL into a full-screen WebView with JavaScript on, and lets the up
 * button finish the activity.
 */
package com.vallavel.alliance.sdks.judo.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** Shows the Judo experience at the intent's URL; presented modally it has a close button. */
class JudoExperienceActivity : AppCompatActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply {
            settings.javaScriptEnabled = true
            // With no data URL, an empty string is loaded.
            loadUrl(intent.dataString.orEmpty())
        })
        // The modal flag defaults to false. Without an action bar, no up arrow is shown.
        supportActionBar?.setDisplayHomeAsUpEnabled(intent.getBooleanExtra(EXTRA_MODAL, false))
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val EXTRA_MODAL = "judo_modal"
    }
}
