package com.vallavel.alliance.sys.user.helpers

/** The user's properties that SDKs report about this device. */
object UserPropertiesHelper {
    /**
     * Held only in memory; null after each start until updatePushId.
     */
    var pushId: String? = null
        private set

    fun updatePushId(id: String) {
        pushId = id
    }
}
