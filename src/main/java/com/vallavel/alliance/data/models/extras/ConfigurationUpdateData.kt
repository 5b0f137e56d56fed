package com.vallavel.alliance.data.models.extras

/** Result of the startup check: whether to reload configuration, whether the app is too old. */
data class ConfigurationUpdateData(
    val shouldUpdateConfig: Boolean = false,
    val shouldForceAppUpdate: Boolean = false,
    val lastUpdatedEpoch: Long = 0
)
