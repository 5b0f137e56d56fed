package com.vallavel.alliance.sys.providers

import android.net.Uri
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.ReflectionUtil

/** Builds and reads the app's own links (`alliance://<host>?...`) and adds the app's query values. */
object UriProvider {
    const val SCHEME = "alliance"
    /**
     * A scheme is a letter followed by letters, digits, "+", "." or "-", ending in a colon; for
     * example "https:" or "tel:".
     */
    private val HAS_SCHEME = Regex("^[A-Za-z][A-Za-z0-9+.-]*:")

    fun createComponentDeeplink(host: String): Uri = Uri.Builder().scheme(SCHEME).authority(host).build()

    /**
     * Fills `{user.x}` / `{persona.x}` placeholders (and those of [keyData]) and turns a bare route
     * (`host?query`) into an app link.
     */
    fun parseUri(url: String, keyData: Map<String, Any?> = emptyMap()): Uri {
        val resolved = if (ReflectionUtil.needToResolveParameters(url).first) {
            // keyData is added last, so its entries override "user" and "persona" of the same
            // name.
            ReflectionUtil.resolveParametersInString(
                url,
                mapOf("user" to UserProvider.user, "persona" to AppPersonaProvider.getCurrentPersona()) + keyData
            )
        } else url
        return Uri.parse(if (HAS_SCHEME.containsMatchIn(resolved)) resolved else "$SCHEME://$resolved")
    }

    /** Adds the user's tags as `user_tags` (comma separated) when the user has any. */
    fun addUserTagsParam(uri: Uri): Uri {
        val tags = UserProvider.user?.tags.orEmpty()
        // A link that already has user_tags keeps them; for example, tags a and b give
        // user_tags=a,b.
        if (tags.isEmpty() || uri.getQueryParameter("user_tags") != null) return uri
        return uri.buildUpon().appendQueryParameter("user_tags", tags.joinToString(",")).build()
    }

    /** Adds `language_code` unless the link already names one. */
    fun addLanguageCodeParam(uri: Uri, currentLanguage: String): Uri {
        // Opaque links such as "mailto:a@b" have no query, and getQueryParameter throws on them,
        // so they are checked first.
        if (uri.isOpaque || uri.getQueryParameter("language_code") != null) return uri
        return uri.buildUpon().appendQueryParameter("language_code", currentLanguage).build()
    }
}
