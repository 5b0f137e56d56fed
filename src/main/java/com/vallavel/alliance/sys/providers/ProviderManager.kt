package com.vallavel.alliance.sys.providers

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import java.util.concurrent.ConcurrentHashMap

/** Registry of the SDK providers by key and of the deep-link hosts each one handles. */
object ProviderManager {
    private val sdkProviders = ConcurrentHashMap<String, Any>()
    private val deepLinkables = ConcurrentHashMap<String, DeepLinkable>()

    fun addSdkProvider(key: String, provider: Any) {
        // A later provider under the same key replaces the earlier one.
        sdkProviders[key] = provider
    }

    fun getSdkProvider(key: String): Any? = sdkProviders[key]

    /**
     * A live view of the map's values, not a copy.
     */
    fun getSdkProviders(): Collection<Any> = sdkProviders.values

    /** Hosts are matched without regard to case; a later registration for a host replaces the earlier. */
    fun registerDeepLinkable(host: String, deepLinkable: DeepLinkable) {
        // Empty hosts are ignored; "Tickets" and "tickets" share one entry.
        if (host.isNotEmpty()) deepLinkables[host.lowercase()] = deepLinkable
    }

    fun canProviderHandleDeepLink(host: String): Boolean = deepLinkables.containsKey(host.lowercase())

    /** Hands the link to the provider registered for its host; false when none is. */
    fun handleDeepLink(context: Context, uri: Uri, args: Bundle): Boolean {
        // A link without a host is not handled.
        val deepLinkable = deepLinkables[uri.host?.lowercase() ?: return false] ?: return false
        deepLinkable.handleDeepLink(context, uri, args)
        return true
    }
}
