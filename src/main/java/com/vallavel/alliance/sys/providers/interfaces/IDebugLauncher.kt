package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context
import com.vallavel.alliance.sys.debug.base.data.SdkInformation

/** A provider that lists its SDKs on the debug screen and opens its own debug screen. */
interface IDebugLauncher {
    fun loadDebugScreen(context: Context?)

    /**
     * One entry per SDK, shown as rows on the debug screen.
     */
    fun getSdkInformation(): List<SdkInformation>
}
