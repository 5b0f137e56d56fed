package com.vallavel.alliance.data

import android.content.Context
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.vallavel.alliance.data.models.configuration.AppConfiguration
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.util.PreferenceUtil
import java.io.File

/**
 * Source of the app's configuration. The data file shipped in the assets stands where the
 * configuration server would be; the last fetched copy is kept as the content cache.
 */
object DataProvider {
    const val CONFIGURATION_FILE = "app_configuration.json"
    private const val CACHE_FILE = "app_configuration_cache.json"
    private const val EPOCH_KEY = "data_provider_last_updated_epoch"

    /**
     * Snake case maps minimum_app_version to minimumAppVersion. Unknown keys are ignored, so new
     * fields in the file don't break parsing.
     */
    private val mapper = jacksonObjectMapper()
        .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    private fun cacheFile(context: Context) = File(context.filesDir, CACHE_FILE)

    private fun parse(text: String): AppConfiguration = mapper.readValue(text)

    private fun fetchText(context: Context): String =
        context.assets.open(CONFIGURATION_FILE).bufferedReader().use { it.readText() }

    /** Asks the source for the current configuration. */
    fun fetchConfiguration(context: Context): AppConfiguration = parse(fetchText(context))

    /** The cached configuration, or a fresh one (then cached) when [forceFetch] or nothing is cached. */
    fun loadConfiguration(context: Context, forceFetch: Boolean): AppConfiguration {
        val cache = cacheFile(context)
        // The cache holds the raw text, so cached and fresh copies are parsed the same way.
        if (!forceFetch && cache.exists()) return parse(cache.readText())
        // The text is written to the cache before it is parsed.
        return fetchText(context).also { cache.writeText(it) }.let(::parse)
    }

    fun clearContentCache() {
        // Removes only the cached file. The next load without forceFetch reads the assets again.
        cacheFile(CoreModule.appContext).delete()
    }

    /**
     * Zero when never stored.
     */
    fun getPersistedLastUpdatedEpoch(): Long = PreferenceUtil.getLong(EPOCH_KEY, 0)

    fun setPersistedLastUpdatedEpoch(epoch: Long) {
        PreferenceUtil.put(EPOCH_KEY, epoch)
    }
}
