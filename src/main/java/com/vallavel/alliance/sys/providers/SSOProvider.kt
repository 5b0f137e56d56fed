package com.vallavel.alliance.sys.providers

import com.vallavel.alliance.data.models.user.User
import com.vallavel.alliance.sys.providers.interfaces.SSOAuthProvider
import com.vallavel.alliance.sys.user.UserProvider

/** Holds the app's sign-in provider (set by the provider the environment names). */
object SSOProvider {
    /**
     * Null until a provider registers itself.
     */
    private var authProvider: SSOAuthProvider? = null

    fun setSsoAuthProvider(provider: SSOAuthProvider) {
        // A later call replaces the earlier provider.
        authProvider = provider
    }

    /** Reloads the user and its tags from the stored user model (after a page changed them). */
    val userandTags: User?
        get() = UserProvider.reloadUser()
}
