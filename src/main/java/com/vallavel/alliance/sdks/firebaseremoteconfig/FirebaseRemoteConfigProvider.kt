package com.vallavel.alliance.sdks.firebaseremoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import timber.log.Timber

object FirebaseRemoteConfigProvider {
    /** Fetches the remote values and makes them active. */
    fun fetchAndUpdateRemoteConfig() {
        // Asynchronous. The callback only logs whether activated values changed.
        FirebaseRemoteConfig.getInstance().fetchAndActivate { changed ->
            Timber.v("Remote config activated, changed: %s", changed)
        }
    }
}
