/*
 * Hosts a single web view inside an inflated view binding, sets its clients and tracking handlers,
 * and loads a start address once the view exists. The address comes from the configured
 * component's web link, or from the "link" argument when no component is set. Before loading, it
 * may be filled in from a map built from the "media_id" argument, and it always gets a user tags
 * query parameter. The binding and web view references live only between onCreateView and
 * onDestroyView.
 */
package com.vallavel.alliance.components.ott.ui.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.core.os.bundleOf
import com.vallavel.alliance.components.ott.ui.base.OTTBaseFragment
import com.vallavel.alliance.components.ott.util.OTTWebViewClient
import com.vallavel.alliance.core.databinding.FragmentOttWebviewBinding
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.util.ReflectionUtil
import com.vallavel.alliance.ui.fragments.webview.util.WebViewUtil
import com.vallavel.alliance.ui.views.widgets.AllianceNativeBridgeWebView
import no.renrolor.nativebridge.NativeBridgeWebView

class OTTWebviewFragment : OTTBaseFragment() {
    private var binding: FragmentOttWebviewBinding? = null
    private var webview: AllianceNativeBridgeWebView? = null
    private var initialUrl: String? = null
    private var hasLoadedInitialUrl = false

    override fun handleArguments() {
        super.handleArguments()
        // A configured component wins, even without a web link; otherwise fall back to the "link" argument
        initialUrl = component?.let { it.webLink ?: "" } ?: arguments?.getString("link", "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOttWebviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webview = binding?.webview

        setupWebView()

        if (!hasLoadedInitialUrl) {
            url(initialUrl)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both view references are dropped here because the fragment can outlive its view, and
        // keeping them would hold on to the destroyed view hierarchy.
        webview = null
        binding = null
    }



    private fun setupWebView() {
        webview?.webChromeClient = object : WebChromeClient() {}
        webview?.webViewClient = OTTWebViewClient()
        // The safe cast hands null to the tracking setup when the view is not a
        // NativeBridgeWebView, instead of throwing.
        WebViewUtil.addTrackingHandlers(webview as? NativeBridgeWebView)
    }

    private fun url(url: String?) {
        // A null address loads nothing. When the first element of the resolver's result says the
        // address has parameters to fill, it is parsed with the argument map first; either way the
        // user tags parameter is appended.
        url?.let {
            val resolvedUrl = if (ReflectionUtil.needToResolveParameters(url).first) {
                addAdditionalQueryToUri(UriProvider.parseUri(url, itemMapFromArguments())).toString()
            } else {
                addAdditionalQueryToUri(url).toString()
            }
            webview?.loadUrl(resolvedUrl)
        }
    }

    private fun addAdditionalQueryToUri(url: String): Uri {
        return addAdditionalQueryToUri(Uri.parse(url))
    }

    private fun addAdditionalQueryToUri(uri: Uri): Uri {
        return UriProvider.addUserTagsParam(uri)
    }

    private fun itemMapFromArguments(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        // The map gets a "media" entry only when a "media_id" argument exists; otherwise an empty
        // map is passed to the parser.
        arguments?.getString("media_id")?.let { mediaId ->
            val media = Media(mediaId)
            map["media"] = media
        }
        return map
    }



    override fun canGoBack(): Boolean {
        // Reports false when no web view is attached, for example after onDestroyView.
        return webview?.canGoBack() == true
    }

    companion object {
        fun create(args: Bundle? = bundleOf()): OTTWebviewFragment {
            val fragment = OTTWebviewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
