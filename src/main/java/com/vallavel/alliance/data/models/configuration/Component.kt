package com.vallavel.alliance.data.models.configuration

import org.json.JSONObject

/**
 * One configured piece of the app (a screen, an SDK setup...), found by its lookup key and, where
 * several share a key, its group uuid. Its settings are the free-form [configuration] values.
 */
data class Component(
    val lookupKey: String? = null,
    val groupUuid: String? = null,
    val trackingName: String? = null,
    val webLink: String? = null,
    val configuration: Map<String, Any?> = emptyMap()
) {
    /** The setting as text, or null when the component has no such setting. */
    fun getStringConfiguration(key: String): String? = configuration[key]?.toString()

    /** Like [getStringConfiguration], but an empty value counts as none. */
    fun getStringConfigurationOrNull(key: String): String? = getStringConfiguration(key)?.ifEmpty { null }

    /** An object setting as JSON, or null when absent or not an object. */
    fun getJsonConfiguration(key: String): JSONObject? = (configuration[key] as? Map<*, *>)?.let { JSONObject(it) }
}

/** The first component with [key] (and [groupUuid] when one is asked for). */
internal fun List<Component>.findComponent(key: String, groupUuid: String? = null): Component? =
    firstOrNull { it.lookupKey == key && (groupUuid == null || it.groupUuid == groupUuid) }
