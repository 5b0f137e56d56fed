package com.vallavel.alliance.ui.fragments.webview

import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.ReflectionUtil
import com.vallavel.alliance.ui.fragments.webview.util.WebViewUtil

/**
 * Web links of components with a model type name the content they show, e.g. `{media.id}`: the
 * content is built from the arguments (`id`, else the component's `id`, and `mediaType`), tracked
 * as viewed, and the link is resolved with it, the user and the persona, then loaded.
 */
object AllianceWebViewFragmentUrlProvider {
    fun getUrlForContent(modelType: String, fragment: AllianceWebViewFragment, url: String) {
        val arguments = fragment.arguments
        // An id argument wins over the component's configured id.
        val id = arguments?.getString("id") ?: fragment.mWebviewComponent?.getStringConfigurationOrNull("id")
        // Only the media model is built; for other types content stays null, so their placeholders
        // resolve to empty.
        val content = if (modelType == "media" && id != null) {
            Media(id, arguments?.getString("mediaType")?.let { MediaType.safeValueOf(it) })
        } else {
            null
        }
        // Tracking runs before the page loads, even when content is null.
        WebViewUtil.trackAllianceWebView(fragment.mWebviewComponent, content)
        fragment.checkTransformsAndLoad(
            ReflectionUtil.resolveParametersInString(
                url,
                mapOf(modelType to content, "user" to UserProvider.user, "persona" to AppPersonaProvider.getCurrentPersona())
            )
        )
    }
}
