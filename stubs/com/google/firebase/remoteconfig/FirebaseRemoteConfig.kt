// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): there is no config
// backend here, so a fetch finds no new values and activation reports that nothing changed.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {
    /**
     * This calls back at once, unlike Firebase, which returns an asynchronous Task.
     */
    fun fetchAndActivate(onComplete: (Boolean) -> Unit) = onComplete(false)

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
