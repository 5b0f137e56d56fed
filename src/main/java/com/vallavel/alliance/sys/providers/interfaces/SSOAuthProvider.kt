package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context
import android.os.Bundle
import com.vallavel.alliance.sys.user.UserProvider

/** The app's sign-in provider. */
interface SSOAuthProvider {
    var ssoEnabled: Boolean

    fun launchLogin(context: Context?, args: Bundle?)

    fun isLoggedIn(): Boolean

    /** Drops the signed-in user's profile and tags; providers end their own session after this. */
    fun logout() {
        // An override loses this clearing unless it calls the default too.
        UserProvider.clearUserProfile()
    }
}
