package com.vallavel.alliance.sys.privacy.interfaces

/** An SDK told about consent changes; status is a Components.Privacy.ConsentStatus value. */
interface PrivacySettingObserver {
    /**
     * Called with the new consent status.
     */
    fun onPrivacySettingChanged(status: Int)

    /**
     * The SDK's privacy status as a string.
     */
    fun getCurrentSDKPrivacyStatus(): String
}
