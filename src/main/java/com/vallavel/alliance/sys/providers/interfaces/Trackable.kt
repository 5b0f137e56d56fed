package com.vallavel.alliance.sys.providers.interfaces

/** A screen that reports its own view to analytics. */
interface Trackable {
    /**
     * Called by the screen itself when it is viewed.
     */
    fun trackViewed()
}
