package com.vallavel.alliance.ui.activities.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.data.models.extras.ConfigurationUpdateData
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.activities.recovery.RecoveryActivity
import timber.log.Timber

/** The splash's startup steps: configuration check, persona load, and the screen that follows. */
class SplashViewModel : ViewModel() {
    val configurationUpdate = MutableLiveData<ConfigurationUpdateData>()
    val loadedPersona = MutableLiveData<Persona?>()

    /**
     * Makes both the update check and the load treat the configuration as stale.
     */
    private var forceLoadAll = false

    fun setForceLoadAll(forceLoadAll: Boolean) {
        this.forceLoadAll = forceLoadAll
    }

    /**
     * The configuration needs reloading when forced or when its last-updated epoch differs from the
     * one saved at the last update; the app must be updated when its version is below the minimum.
     */
    fun checkForConfigurationUpdate() {
        val app = CoreModule.appContext
        // Fetches synchronously; the value assignment below must run on the main thread or
        // LiveData throws.
        val release = DataProvider.fetchConfiguration(app).release
        // E.g. saved epoch 100, fetched 120: shouldUpdateConfig is true; app version 41 against
        // minimum 42 must update.
        configurationUpdate.value = ConfigurationUpdateData(
            shouldUpdateConfig = forceLoadAll || release.lastUpdatedEpoch != DataProvider.getPersistedLastUpdatedEpoch(),
            shouldForceAppUpdate = PackageUtils.getAppVersionCode(app) < release.minimumAppVersion,
            lastUpdatedEpoch = release.lastUpdatedEpoch
        )
    }

    /** Loads release and persona (fresh when [shouldUpdateConfig] or forced, else cached); null when loading fails. */
    fun loadPersonaAndRelease(shouldUpdateConfig: Boolean) {
        // Any exception becomes a null configuration, which observers see as a null persona.
        val configuration = try {
            DataProvider.loadConfiguration(CoreModule.appContext, shouldUpdateConfig || forceLoadAll)
        } catch (e: Exception) {
            Timber.e(e, "Configuration failed to load")
            null
        }
        // Passed on even when null, after a failed load.
        AppPersonaProvider.setConfiguration(configuration)
        // A good persona ends the forced reload asked for after an empty one.
        if (configuration?.persona?.isEmpty == false) PreferenceUtil.put("force_reload_bad_data", false)
        // Null here means the configuration failed to load.
        loadedPersona.value = configuration?.persona
    }

    fun startRecoveryActivity(activity: Activity) {
        // finish() so back from recovery does not return to the splash.
        activity.startActivity(Intent(activity, RecoveryActivity::class.java))
        activity.finish()
    }

    /** Opens the persona's initial deep link, passing on the launch extras. */
    fun startInitialActivity(activity: Activity, extras: Bundle?) {
        // setPackage keeps the initial link inside the app even when other apps claim its scheme.
        val intent = Intent(Intent.ACTION_VIEW, UriProvider.parseUri(AppPersonaProvider.getCurrentPersona().initialDeepLink))
            .setPackage(activity.packageName)
        extras?.let { intent.putExtras(it) }
        PackageUtils.safeLaunchIntent(activity, intent)
        // Finishes even when no activity handled the link, since safeLaunchIntent only logs that
        // case.
        activity.finish()
    }
}
