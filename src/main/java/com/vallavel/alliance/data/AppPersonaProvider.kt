package com.vallavel.alliance.data

import com.vallavel.alliance.data.models.configuration.AppConfiguration
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.data.models.configuration.Release
import com.vallavel.alliance.sys.bootstrap.CoreModule

/** The loaded persona and store release; loaded from the cached configuration when first asked for. */
object AppPersonaProvider {
    @Volatile
    private var configuration: AppConfiguration? = null

    fun setConfiguration(configuration: AppConfiguration?) {
        this.configuration = configuration
    }

    /**
     * The first read loads the cached file, fetching only when none exists, and keeps the result.
     * Two first reads at once may each load it.
     */
    private fun current(): AppConfiguration =
        configuration ?: DataProvider.loadConfiguration(CoreModule.appContext, false).also { configuration = it }

    fun getCurrentPersona(): Persona = current().persona

    /** Runs [onLoaded] with the persona once it is loaded. */
    fun getCurrentPersona(onLoaded: (Persona) -> Unit) {
        // Runs synchronously on the caller's thread.
        onLoaded(getCurrentPersona())
    }

    fun getAppStoreRelease(): Release = current().release
}
