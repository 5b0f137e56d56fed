/*
 * Each public method builds a small map of fields and hands it to update, which writes it under
 * the current user's id. While UserProvider.user is null, calls are dropped without a write.
 */
package com.vallavel.alliance.sys.user.helpers

import android.os.Build
import com.vallavel.alliance.sdks.firebasefirestore.FirebaseFirestoreProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.android.PackageUtils

/** Keeps this install's app properties in its Firestore document `app_properties/<user id>`. */
object AppPropertiesHelper {
    private fun update(properties: Map<String, Any?>) {
        val id = UserProvider.user?.id ?: return
        FirebaseFirestoreProvider.provider.updateDocument("app_properties/$id", properties)
    }

    /**
     * Sends the platform, the SDK level as an Int and the app's version code as a Long.
     */
    fun updateStaticAppProperties() {
        update(
            mapOf(
                "platform" to "android",
                "os_version" to Build.VERSION.SDK_INT,
                "app_version" to PackageUtils.getAppVersionCode(CoreModule.appContext)
            )
        )
    }

    /**
     * Wall-clock milliseconds since the Unix epoch, read on the device at call time.
     */
    fun updateLastOpened() {
        update(mapOf("last_opened" to System.currentTimeMillis()))
    }

    /**
     * The epoch is written exactly as given, so the caller chooses its unit.
     */
    fun updateLastConfigUpdate(epoch: Long) {
        update(mapOf("last_config_update" to epoch))
    }
}
