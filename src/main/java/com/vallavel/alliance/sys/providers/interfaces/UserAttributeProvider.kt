package com.vallavel.alliance.sys.providers.interfaces

/** Identifies this device to an SDK's user attributes. */
interface UserAttributeProvider {
    /**
     * May return null, and callers have to handle that.
     */
    fun getUUID(): String?
}
