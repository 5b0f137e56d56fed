package com.vallavel.alliance.sys.debug.base.data

/**
 * What pressing a debug row does; NONE does nothing.
 */
enum class DebugInfoPressAction {
    NONE,
    LAUNCH_SDK_DEBUG
}

/** One SDK row of the debug screen; pressing it opens [deeplink] when its action says so. */
data class SdkInformation(
    val name: String,
    val version: String,
    val packageName: String? = null,
    val launchAction: DebugInfoPressAction = DebugInfoPressAction.NONE,
    val deeplink: String? = null
)
