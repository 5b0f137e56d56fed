package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context
import android.net.Uri
import android.os.Bundle

/** A provider that handles the app links whose host it is registered for. */
interface DeepLinkable {
    /**
     * Called only for the hosts it registered; the context may be null.
     */
    fun handleDeepLink(context: Context?, uri: Uri, args: Bundle)
}
