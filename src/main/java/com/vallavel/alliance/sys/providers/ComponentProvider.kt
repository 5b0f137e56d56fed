package com.vallavel.alliance.sys.providers

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component

/** Finds components in the current persona and the store release. */
object ComponentProvider {
    fun personaComponent(key: String, groupUuid: String? = null): Component? =
        AppPersonaProvider.getCurrentPersona().component(key, groupUuid)

    fun releaseComponent(key: String, groupUuid: String? = null): Component? =
        AppPersonaProvider.getAppStoreRelease().component(key, groupUuid)

    /** The persona's component wins over the release's. */
    fun component(key: String, groupUuid: String? = null): Component? =
        personaComponent(key, groupUuid) ?: releaseComponent(key, groupUuid)
}
