/*
 * Runs the app's startup sequence behind a two-layer splash image. It clears cached content after
 * an app version change, initializes Firestore once, then walks a step-by-step load flow through
 * SplashViewModel: configuration check, then persona load, then asynchronous SDK initialization,
 * then hand-off to the initial activity or a recovery activity. LiveData observers registered in
 * setupViewModel feed each result into the next step. The flags in mSplashState record which steps
 * have finished, so loadData can resume at the first unfinished one. setupViewModel must run
 * before skipToLoadData, since every step reaches the view model through the nullable viewModel
 * field.
 */
package com.vallavel.alliance.ui.activities.splash

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.data.models.extras.ConfigurationUpdateData
import com.vallavel.alliance.sdks.firebasefirestore.FirebaseFirestoreProvider
import com.vallavel.alliance.sdks.firebaseremoteconfig.FirebaseRemoteConfigProvider
import com.vallavel.alliance.sys.bootstrap.AllianceApp
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.bootstrap.helpers.InitContainer
import com.vallavel.alliance.sys.bootstrap.helpers.InitializationCallbacks
import com.vallavel.alliance.sys.exceptions.ApolloGraphQLException
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.helpers.AppPropertiesHelper
import com.vallavel.alliance.sys.util.CrashlyticsUtil
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Splash activity that shows the splash layers and drives the startup load flow.
 */
internal class SplashComposeActivity : FragmentActivity() {
    /**
     * Stays null until setupViewModel runs, so every later call goes through it with safe calls.
     */
    private var viewModel: SplashViewModel? = null
    /**
     * Progress flags for the load flow: the observers and the Firestore callback set them, and
     * loadData reads them to pick the next step.
     */
    private var mSplashState: SplashState = SplashState()
    /**
     * True when PackageUtils reports a new app version on this launch; it both clears the content
     * cache and forces a full load.
     */
    private var mHasVersionUpdated: Boolean = false

    /**
     * Set by onPause and cleared by onResume.
     */
    private var isScreenPaused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashlyticsUtil.log("Launching Application Through Splash")

        setContent {
            SplashLayers()
        }

        // Checked before the view model is set up, so the content cache is cleared before any load
        // step begins.
        mHasVersionUpdated = PackageUtils.checkAndSaveVersion(this)
        if (mHasVersionUpdated) DataProvider.clearContentCache()

        setupViewModel()
        skipToLoadData()
    }

    override fun onResume() {
        super.onResume()
        isScreenPaused = false
    }

    override fun onPause() {
        isScreenPaused = true
        super.onPause()
    }

    /**
     * Configure splash operations lifecycle aware components
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(this)[SplashViewModel::class.java]
        // Observers are tied to this activity's lifecycle; if configurationUpdate is null, no
        // configuration observer is added and that step never reports back.
        viewModel?.let { viewModel ->
            viewModel.configurationUpdate?.observe(this) { update ->
                checkConfigurationUpdate(update)
            }
            viewModel.loadedPersona?.observe(this) { persona ->
                checkPersonaUpdateAndStartActivityLoadFlow(persona)
            }
        }
    }

    /**
     * Manually invoke actual loading sequence based on updated state data
     */
    private fun loadData(forceLoadAll: Boolean = false) {
        // Runs on the UI thread so the view-model calls stay on the main thread even when loadData
        // is reached from the Firestore callback.
        runOnUiThread {
            viewModel?.setForceLoadAll(forceLoadAll)
            // Resumes at the first unfinished step. With config loaded but persona not, it reloads
            // the persona using the last configuration result's shouldUpdateConfig, which is false
            // if no result is stored. With both done, it reruns the persona check on the last
            // loaded persona.
            if (!mSplashState.configUpdateLoaded) {
                viewModel?.checkForConfigurationUpdate()
            } else if (!mSplashState.personaLoaded) {
                viewModel?.let { viewModel ->
                    viewModel.loadPersonaAndRelease(viewModel.configurationUpdate?.value?.shouldUpdateConfig == true)
                }
            } else {
                checkPersonaUpdateAndStartActivityLoadFlow(viewModel?.loadedPersona?.value)
            }
        }
    }

    private fun checkConfigurationUpdate(update: ConfigurationUpdateData) {
        mSplashState.configUpdateLoaded = true
        // A forced update only shows the update dialog: no persona load is started, so the flow
        // stops here.
        if (update.shouldForceAppUpdate) {
            PackageUtils.showUpdateDialog(this)
        } else {
            // The new epoch is recorded in the data layer, the app properties and preferences
            // before the persona load begins.
            if (update.shouldUpdateConfig) {
                DataProvider.setPersistedLastUpdatedEpoch(update.lastUpdatedEpoch)
                AppPropertiesHelper.updateLastConfigUpdate(update.lastUpdatedEpoch)
                PreferenceUtil.put("app_release_last_updated_epoch", update.lastUpdatedEpoch)
            }
            viewModel?.loadPersonaAndRelease(update.shouldUpdateConfig)
        }
    }

    /**
     * Checks whether we failed to load the persona and either continue or start recovery.
     */
    private fun checkPersonaUpdateAndStartActivityLoadFlow(persona: Persona?) {
        // Marked loaded even for a null persona, so a later loadData call reruns this check
        // instead of reloading the persona.
        mSplashState.personaLoaded = true
        // A null persona ends the flow here without any navigation.
        if (persona == null) {
            return
        } else if (!persona.isEmpty) {
            loadAdditionalSDKS()
        } else {
            // Persona came back empty: force a data reload next time and start recovery
            PreferenceUtil.put("force_reload_bad_data", true)
            // The stored flag makes the next skipToLoadData pass forceLoadAll as true.
            FirebaseCrashlytics.getInstance().recordException(ApolloGraphQLException("Persona Failed To Load"))
            viewModel?.startRecoveryActivity(this)
        }
    }

    private fun loadAdditionalSDKS() {
        AllianceApp.initializeSdkWithCallback(
            AllianceApp.getAsyncActivityInitializers("tmignite"),
            InitContainer(this, object : InitializationCallbacks {
                override fun onInitializationComplete(success: Boolean) {
                    // The next screen starts whether success is true or false, and it receives
                    // this activity's launch extras.
                    runOnUiThread {
                        viewModel?.startInitialActivity(this@SplashComposeActivity, intent.extras)
                    }
                }
            })
        )
    }

    /**
     * Initially skip loading data and immediately begin load flow.
     */
    private fun skipToLoadData() {
        // The language flag is one-shot: it is reset as soon as it is read, yet it still forces a
        // full load for this launch.
        val forceReloadLanguageData = PreferenceUtil.getBoolean("force_reload_language_data", false)
        if (forceReloadLanguageData) PreferenceUtil.put("force_reload_language_data", false)

        // Firestore is initialized at most once per activity; its callback runs the secondary
        // startup work before loading data.
        if (!mSplashState.firestoreLoaded) {
            FirebaseFirestoreProvider.provider.initializeFirestore { loaded ->
                mSplashState.firestoreLoaded = loaded

                UserProvider.updateUserModelIfRequired()
                AppPropertiesHelper.updateStaticAppProperties()
                AppPropertiesHelper.updateLastOpened()

                CoreModule.runSecondaryStartComponents(applicationContext)
                AllianceApp.initSecondarySplashProvidersIfNeeded(applicationContext)
                FirebaseRemoteConfigProvider.fetchAndUpdateRemoteConfig()

                // Example: with no stored bad-data flag and no version change, a pending language
                // flag alone still gives forceLoadAll true.
                loadData(
                    PreferenceUtil.getBoolean(
                        "force_reload_bad_data",
                        false
                    ) || mHasVersionUpdated || forceReloadLanguageData
                )
            }
        } else {
            // When Firestore is already loaded, the flow skips straight to loading data with the
            // same force rule.
            loadData(
                PreferenceUtil.getBoolean(
                    "force_reload_bad_data",
                    false
                ) || mHasVersionUpdated || forceReloadLanguageData
            )
        }
    }

    @Composable
    fun SplashLayers() {
        // The background is drawn first and the foreground is stacked on top, both centered.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            BackgroundImage()
            ForegroundImage()
        }
    }
    @Composable
    fun BackgroundImage() {
        // Scaled to fill the screen height, with the width following the image's aspect ratio.
        Image(
            painterResource(R.drawable.splash_bg),
            contentDescription = null,
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight(),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillHeight,
        )
    }

    @Composable
    fun ForegroundImage() {
        // Crop scaling fills the given height and cuts off whatever overflows the bounds.
        Image(
            painterResource(R.drawable.splash_fg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )
    }


    /**
     * IDE preview of the layered splash.
     */
    @Preview("Splash Layers")
    @Composable
    fun SplashLayersPreview() {
        SplashLayers()
    }
}
