/*
 * Consent changes are logged with the SDK key as the feature tag, then forwarded only when an
 * observer is registered for that key; an unregistered key is logged and otherwise ignored.
 */
package com.vallavel.alliance.sys.privacy.util

import com.vallavel.alliance.constants.Components.Privacy.Logging.Values
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.privacy.interfaces.PrivacySettingObserver
import java.util.concurrent.ConcurrentHashMap

/** Reports consent changes to the SDK registered under each SDK key. */
object AlliancePrivacyUtil {
    private val observers = ConcurrentHashMap<String, PrivacySettingObserver>()

    fun registerObserverForPrivacyGUIDUpdates(sdkKey: String, observer: PrivacySettingObserver) {
        // Registering again for the same key replaces the earlier observer.
        observers[sdkKey] = observer
    }

    fun onConsentChanged(sdkKey: String, status: Int) {
        LogStash.d("Consent for $sdkKey is $status", Values.PRIVACY_FILE, "onConsentChanged",
            Values.ONETRUST_SERVICE, Values.CONSENT_UPDATED, sdkKey)
        observers[sdkKey]?.onPrivacySettingChanged(status)
    }
}
