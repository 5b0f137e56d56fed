/*
 * Starts the core module when the process starts and coordinates SDK startup. Initializers that
 * need an activity are looked up by provider key and run together, and their results are folded
 * into one callback. The push provider the environment names is started separately, guarded by the
 * provider registry.
 */
package com.vallavel.alliance.sys.bootstrap

import android.app.Application
import android.content.Context
import com.vallavel.alliance.sdks.rover.providers.RoverProvider
import com.vallavel.alliance.sdks.ticketmaster2.provider.TicketmasterIgniteProvider
import com.vallavel.alliance.sys.bootstrap.helpers.InitContainer
import com.vallavel.alliance.sys.bootstrap.helpers.InitializationCallbacks
import com.vallavel.alliance.sys.providers.ProviderManager
import java.util.concurrent.atomic.AtomicInteger

class AllianceApp : Application() {
    override fun onCreate() {
        super.onCreate()
        CoreModule.init(this)
    }

    companion object {
        /** SDK initializers that need the starting activity, by provider key. */
        private val activityInitializers: Map<String, (InitContainer) -> Unit> = mapOf(
            "tmignite" to { container -> TicketmasterIgniteProvider.init(container) }
        )

        /**
         * Unknown keys are skipped, so the result can be shorter than keys or empty; duplicate
         * keys give duplicate initializers.
         */
        fun getAsyncActivityInitializers(vararg keys: String): List<(InitContainer) -> Unit> =
            keys.mapNotNull { activityInitializers[it] }

        /**
         * Runs every initializer with [container]'s activity; its callback hears once, after the
         * last one reports, and succeeds only when all did.
         */
        fun initializeSdkWithCallback(initializers: List<(InitContainer) -> Unit>, container: InitContainer) {
            // With nothing to run, completion is reported at once as a success, so callers never
            // wait.
            if (initializers.isEmpty()) {
                container.callbacks.onInitializationComplete(true)
                return
            }
            // Each initializer gets a counting callback instead of the caller's. For example, with
            // two initializers where one fails, the second report brings the count to 0 and
            // forwards false.
            val remaining = AtomicInteger(initializers.size)
            var allSucceeded = true
            val counting = object : InitializationCallbacks {
                override fun onInitializationComplete(success: Boolean) {
                    if (!success) allSucceeded = false
                    if (remaining.decrementAndGet() == 0) container.callbacks.onInitializationComplete(allSucceeded)
                }
            }
            initializers.forEach { it(InitContainer(container.activity, counting)) }
        }

        /** Starts the push provider the environment names, once per process. */
        fun initSecondarySplashProvidersIfNeeded(context: Context) {
            if (CoreModule.env.appParameters.pushProvider == "rover" && ProviderManager.getSdkProvider("rover") == null) {
                RoverProvider.init(context)
                RoverProvider.onPostStartup(context)
            }
        }
    }
}
