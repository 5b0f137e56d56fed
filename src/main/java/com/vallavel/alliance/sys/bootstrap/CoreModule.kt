package com.vallavel.alliance.sys.bootstrap

import android.content.Context
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.sys.redux.Store
import com.vallavel.alliance.sys.redux.state.AppState
import com.vallavel.alliance.sys.util.CrashlyticsUtil
import com.vallavel.alliance.sys.util.PreferenceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

data class AppParameters(val pushProvider: String = "", val authProvider: String = "")

data class RoverParameters(val judoAssociatedDomain: String = "")

/** The build's settings: which providers push and sign-in use, and their parameters. */
data class Environment(
    val appParameters: AppParameters = AppParameters(),
    val roverParameters: RoverParameters = RoverParameters()
)

object CoreModule {
    /**
     * Empty provider names until init reads the configuration.
     */
    var env: Environment = Environment()

    /**
     * Reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
        private set

    val mainStore: Store = Store(AppState(), AppState::reduce)

    /**
     * With SupervisorJob, one failing child does not cancel the others; work runs on the main
     * thread unless it switches.
     */
    val applicationScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Keeps the application context, opens the preferences and reads [env] from the configuration data. */
    fun init(context: Context) {
        // The application context, so no activity is held for the life of the process.
        appContext = context.applicationContext
        PreferenceUtil.init(appContext)
        env = DataProvider.fetchConfiguration(appContext).env
    }

    private var secondaryStarted = false

    /** Starts the components that wait for startup data: action breadcrumbs for crash reports (once). */
    fun runSecondaryStartComponents(context: Context) {
        // Later calls return here, so the breadcrumb subscriber is added only once.
        if (secondaryStarted) return
        secondaryStarted = true
        // Logs only the action's class name, not its contents.
        mainStore.subscribe { CrashlyticsUtil.log("Action: ${it.javaClass.simpleName}") }
    }
}
