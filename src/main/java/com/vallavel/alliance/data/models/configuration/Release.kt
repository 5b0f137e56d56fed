package com.vallavel.alliance.data.models.configuration

/** The store release's configuration: when it last changed, the oldest app version it supports, its components. */
data class Release(
    val lastUpdatedEpoch: Long = 0,
    val minimumAppVersion: Long = 0,
    val components: List<Component> = emptyList()
) {
    /**
     * Searches only the release's own components, not the persona's.
     */
    fun component(key: String, groupUuid: String? = null): Component? = components.findComponent(key, groupUuid)
}
