// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): there is no config
// backend here, so a fetch finds no new values and activation reports that nothing changed.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {
    private val fetched = mutableMapOf<String, String>()
    private val active = mutableMapOf<String, String>()

    /** Makes the fetched values active; true when that changed anything. */
    fun fetchAndActivate(onComplete: (Boolean) -> Unit) {
        val changed = fetched.isNotEmpty() && fetched != active
        active.putAll(fetched)
        onComplete(changed)
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
