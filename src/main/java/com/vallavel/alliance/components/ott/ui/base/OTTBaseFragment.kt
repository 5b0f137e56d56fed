package com.vallavel.alliance.components.ott.ui.base

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.providers.ComponentProvider

/**
 * Base of the OTT screens: the component named by the arguments' lookup key, and back presses that
 * go back in the screen's `webview` while [canGoBack] says it can, else leave the screen as usual.
 */
abstract class OTTBaseFragment : Fragment() {
    protected var component: Component? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleArguments()
        // Tied to this fragment's lifecycle, so the callback only acts while the fragment is
        // started.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (canGoBack()) {
                    view?.findViewById<WebView>(R.id.webview)?.goBack()
                } else {
                    // Disabling first lets the re-dispatched press reach the next callback or the
                    // activity's default, not this one again. It is re-enabled for the next press.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }

    open fun handleArguments() {
        // Null when the arguments have no lookup key. The group uuid may be absent.
        component = arguments?.getString("component_lookup_key")?.let {
            ComponentProvider.component(it, arguments?.getString("group_uuid"))
        }
    }

    abstract fun canGoBack(): Boolean
}
