package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context
import android.os.Bundle

/** A provider that opens its own screen. */
interface LaunchableSdkProvider {
    /**
     * Both context and args may be null, and the provider has to handle that.
     */
    fun launch(context: Context?, args: Bundle?)
}
