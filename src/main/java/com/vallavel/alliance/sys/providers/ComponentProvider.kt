package com.vallavel.alliance.sys.providers

import android.os.Bundle
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component

/** Finds components in the current persona and the store release. */
object ComponentProvider {
    /**
     * Searches only the current persona; component() also falls back to the release.
     */
    fun personaComponent(key: String, groupUuid: String? = null): Component? =
        AppPersonaProvider.getCurrentPersona().component(key, groupUuid)

    /**
     * Searches only the store release.
     */
    fun releaseComponent(key: String, groupUuid: String? = null): Component? =
        AppPersonaProvider.getAppStoreRelease().component(key, groupUuid)

    /** The persona's component wins over the release's. */
    fun component(key: String, groupUuid: String? = null): Component? =
        personaComponent(key, groupUuid) ?: releaseComponent(key, groupUuid)

    /** The component a route's arguments name: `component_uri_lookup_key`, else `component_lookup_key`, with `group_uuid`. */
    fun componentForRoute(args: Bundle?): Component? =
        (args?.getString("component_uri_lookup_key") ?: args?.getString("component_lookup_key"))
            ?.let { component(it, args?.getString("group_uuid")) }
}
