package com.vallavel.alliance.sdks.ticketmaster2.util

import com.vallavel.alliance.data.models.configuration.Component

/** Reads the ticketing configuration from its component and keeps the one in use. */
object TMIgniteKeyManager {
    /**
     * Null until saveCurrentIgniteConfiguration runs; only this object can set it.
     */
    var currentConfiguration: TMIgniteConfiguration? = null
        private set

    /** None when the component has no "consumer_api_key". */
    fun getIgniteConfigurationFromComponent(component: Component): TMIgniteConfiguration? {
        // Without an API key no configuration is made at all; a missing service team or module
        // list only falls back to empty.
        val key = component.getStringConfigurationOrNull("consumer_api_key") ?: return null
        return TMIgniteConfiguration(
            key,
            component.getStringConfiguration("service_team") ?: "",
            (component.configuration["module_list"] as? List<*>)?.map { it.toString() } ?: emptyList()
        )
    }

    /**
     * Replaces whatever configuration was in use before.
     */
    fun saveCurrentIgniteConfiguration(config: TMIgniteConfiguration) {
        currentConfiguration = config
    }
}
