package com.vallavel.alliance.data.models.configuration

/** The audience-specific configuration: where the app opens, its colors, menu and components. */
data class Persona(
    val id: String? = null,
    val name: String? = null,
    val initialDeepLink: String = "",
    val colors: Map<String, String> = emptyMap(),
    val menu: Menu = Menu(),
    val components: List<Component> = emptyList()
) {
    /** A persona without identity or start link cannot be shown. */
    val isEmpty: Boolean
        get() = id.isNullOrEmpty() || initialDeepLink.isEmpty()

    /**
     * Without a group uuid, any component with the key matches. The first in list order wins.
     */
    fun component(key: String, groupUuid: String? = null): Component? = components.findComponent(key, groupUuid)
}
