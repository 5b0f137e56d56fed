/*
 * Connects the authentication SDK and the tickets SDK to the app's provider system, and sends
 * ticketing deep links to the matching screens. The companion's init builds one shared instance
 * and registers it under "tmignite" and for eight deep-link hosts. If the app's auth provider
 * setting matches, it also hands the nested login object to SSOProvider. Construction starts
 * setupTMAuth on the main dispatcher, which reads the runtime config, builds TMAuthentication and
 * the TicketsSDKClient singleton, then attaches an observer that refreshes the stored token on
 * each app resume. Launch and deep-link calls copy bundle extras into intents for four activities.
 */
package com.vallavel.alliance.sdks.ticketmaster2.provider

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.vallavel.alliance.constants.TicketingProvider
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sdks.ticketmaster2.constants.TMPrePurchaseDetailType
import com.vallavel.alliance.sdks.ticketmaster2.ui.TicketmasterActivity
import com.vallavel.alliance.sdks.ticketmaster2.ui.TicketmasterPrePurchaseActivity
import com.vallavel.alliance.sdks.ticketmaster2.ui.TicketmasterPurchaseActivity
import com.vallavel.alliance.sdks.ticketmaster2.ui.debug.IgniteDebugActivity
import com.vallavel.alliance.sdks.ticketmaster2.util.TMIgniteConfiguration
import com.vallavel.alliance.sdks.ticketmaster2.util.TMIgniteKeyManager
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.bootstrap.helpers.InitContainer
import com.vallavel.alliance.sys.bootstrap.helpers.InitializationCallbacks
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.data.SdkInformation
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.SSOProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.IDebugLauncher
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import com.vallavel.alliance.sys.providers.interfaces.SSOAuthProvider
import com.vallavel.alliance.sys.user.helpers.TicketmasterHelper
import com.vallavel.alliance.sys.util.ProviderHelper
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.tickets.ticketssdk.TicketsSDKClient
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * The constructor does not finish setup itself: its init block only queues setupTMAuth, so
 * callbacks are told of success or failure later, from the main dispatcher.
 */
class TicketmasterIgniteProvider(
    activity: FragmentActivity, callbacks: InitializationCallbacks
) : LaunchableSdkProvider, DeepLinkable, IDebugLauncher {


    //region Component Config Accessors
    internal var authentication: TMAuthentication? = null
    private val mAppContext = activity.applicationContext

    /**
     * Holds the config lookup and the one-time registration that the bootstrap code calls.
     */
    companion object {
        /**
         * The persona component wins; the app-store release component is read only when the
         * persona has no "ticketmaster_ignite_persona_config". If neither exists, a default
         * TMIgniteConfiguration is returned instead of null.
         */
        @JvmStatic
        fun getTicketmasterConfig(): TMIgniteConfiguration {
            // 1st try pulling the ticketmaster configuration from the persona,
            // after that, if not present, fall back to the release object from the play store
            val personaComponent = AppPersonaProvider.getCurrentPersona()
                .component("ticketmaster_ignite_persona_config")
                ?: AppPersonaProvider.getAppStoreRelease()
                    .component("ticketmaster_ignite_config")

            return if (personaComponent != null) {
                val config = TMIgniteKeyManager.getIgniteConfigurationFromComponent(
                    personaComponent
                )
                // A component that the key manager cannot turn into a config also falls back to
                // the default object, so callers never get null.
                config ?: TMIgniteConfiguration()
            } else {
                TMIgniteConfiguration()
            }
        }

        /**
         * Set only inside init below, so it must not be read before init has run at least once.
         */
        lateinit var tmProvider: TicketmasterIgniteProvider

        /**
         * The first call creates the provider and relies on setupTMAuth to report completion;
         * every later call skips creation and reports success straight away.
         */
        @JvmStatic
        fun init(container: InitContainer) {
            //ensure that we don't setup this provider more than once
            if (!this::tmProvider.isInitialized) {
                tmProvider =
                    TicketmasterIgniteProvider(container.activity, container.callbacks)
                // The "tmignite" key is the name under which other code can look this provider up
                // through ProviderManager.
                ProviderManager.addSdkProvider("tmignite", tmProvider)

                // mIsSSOProvider is already set here, because checkIfSSOProvider runs in the
                // constructor just above.
                if (tmProvider.mIsSSOProvider) {
                    SSOProvider.setSsoAuthProvider(tmProvider.mSSOProvider)
                }

                // Each host registered here must have a branch in handleDeepLink, or it falls into
                // the purchase screen default.
                ProviderManager.registerDeepLinkable(
                    "ticketmaster_ignite_manage_tickets",
                    tmProvider
                )
                ProviderManager.registerDeepLinkable(
                    "ticketmaster_manage_tickets",
                    tmProvider
                )
                ProviderManager.registerDeepLinkable(
                    "ticketmaster_ignite_attraction_detail",
                    tmProvider
                )
                ProviderManager.registerDeepLinkable(
                    "ticketmaster_ignite_venue_detail",
                    tmProvider
                )
                ProviderManager.registerDeepLinkable(
                    "ticketmaster_ignite_event_detail",
                    tmProvider
                )
                ProviderManager.registerDeepLinkable(
                    "ticketmaster_ignite_ticket_detail",
                    tmProvider
                )
                ProviderManager.registerDeepLinkable(
                    "ticketmaster_purchase_tickets",
                    tmProvider
                )
                // This host is also the deep link that getSdkInformation attaches to its first
                // entry, so tapping that entry opens the debug screen.
                ProviderManager.registerDeepLinkable(
                    "tm-ignite-debug",
                    tmProvider
                )
            } else {
                container.callbacks.onInitializationComplete(true)
            }


        }
    }

    //endregion

    //region SSO Provider Setup
    private var mIsSSOProvider = false
    /**
     * Given to SSOProvider only when this app uses this provider for sign-in; its login, status
     * and logout calls all go through this instance.
     */
    private val mSSOProvider = object: SSOAuthProvider {
        override var ssoEnabled = true

        // Does nothing unless args carry "force_initial_deeplink". In that case it opens that link
        // with all the other args attached. A new-task flag is needed because the context may not
        // be an activity.
        override fun launchLogin(context: Context?, args: Bundle?) {
            if (args != null) {
                val initialDeeplink = args.getString("force_initial_deeplink")
                if (initialDeeplink != null) {
                    val deeplinkIntent = Intent(
                        Intent.ACTION_VIEW, UriProvider.parseUri(initialDeeplink)
                    )
                    deeplinkIntent.putExtras(args)
                    deeplinkIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context?.startActivity(deeplinkIntent)
                }
            }

        }

        /**
         * MUST BE CALLED FROM BACKGROUND THREAD WITHOUT ANY DELAY
         */
        override fun isLoggedIn(): Boolean {
            // runBlocking holds the calling thread until checkLoggedIn returns, which is why the
            // doc comment above forbids the main thread.
            return runBlocking {
                return@runBlocking checkLoggedIn(this@TicketmasterIgniteProvider)
            }
        }

        override fun logout() {
            // Runs the interface's default logout first, before this provider clears its own
            // session and ticketing state.
            super<SSOAuthProvider>.logout()

            // The session logout runs later on the main dispatcher, and the ticketing logout below
            // is posted to the main looper, so the two do not happen in a fixed order.
            CoreModule.applicationScope.launch(Dispatchers.Main) {
                logoutSession(this@TicketmasterIgniteProvider)
            }

            // Posts the ticketing cleanup to the main looper; it does not wait for the session
            // logout launched above.
            this@TicketmasterIgniteProvider.onLogoutFromTicketing()
        }

    }

    //endregion

    /**
     * whether the process lifecycle observer has been registered
     */
    private var isListenerAttached = false
    /**
     * Becomes true once both SDK clients are built, so a second setupTMAuth call reports success
     * without building them again.
     */
    private var mInitComplete = false
    /**
     * Added to the process lifecycle, so onResumed fires when the whole app comes to the
     * foreground, not when a single activity does.
     */
    private var mLifecycleObserver = object: LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResumed() {
            // The refresh itself runs in a coroutine; this catch covers only errors thrown while
            // launching it.
            try {
                updateAccessToken()
            } catch (e: Exception) {
                Timber.v("Failed to update access token")

            }
        }
    }

    /**
     * Must stay after the property declarations above, since Kotlin runs initializers in textual
     * order. Placed earlier, the `mIsSSOProvider = false` initializer would run afterwards and
     * overwrite the true set by checkIfSSOProvider.
     */
    init {
        checkIfSSOProvider()
        initialize(activity, callbacks)
    }

    /**
     * The match ignores case, so "Ticketmaster" and "TICKETMASTER" both turn SSO on.
     */
    private fun checkIfSSOProvider() {
        if (CoreModule.env.appParameters.authProvider.equals("ticketmaster", ignoreCase = true)) {
            mIsSSOProvider = true
        }
    }

    private fun initialize(activity: FragmentActivity, callbacks: InitializationCallbacks) {
        // Moves SDK setup onto the main dispatcher, which the comments in setupTMAuth require for
        // building the auth client.
        CoreModule.applicationScope.launch(Dispatchers.Main) {
            setupTMAuth(activity, callbacks)
        }
    }

    /**
     * addObserver is posted to the main looper because lifecycle observers have to be added on the
     * main thread. The flag is set only after the post runs.
     */
    private fun registerLifecycleListener() {
        if (!isListenerAttached) {
            Handler(Looper.getMainLooper()).post {
                Timber.v("TM Attaching Lifecycle Listener")
                ProcessLifecycleOwner.get().lifecycle.addObserver(mLifecycleObserver)
                isListenerAttached = true
            }
        }

    }

    /**
     * initialize our authentication sdk api, don't alter this call
     */
    private suspend fun setupTMAuth(activity: FragmentActivity, callbacks: InitializationCallbacks) {
        // Guards against building a second pair of SDK clients while still answering the callback.
        if (mInitComplete) {
            callbacks.onInitializationComplete(true)
            return
        }

        // Pull our component so that we can pull the runtime ticketmaster config
        val config = getTicketmasterConfig()

        //ensure that authentication happens on the main thread, be careful here if you change anything
        //we do need to create ensure that we always need to start auth operations on the main thread first, THEN
        //we go to a background thread
        val authBuilder = TMAuthentication.Builder()
            .apiKey(config.consumerKey)
            .clientName(config.serviceTeam)
            .environment(TMXDeploymentEnvironment.Production)
            .region(TMXDeploymentRegion.US)

        // build internal TMAuthentication instance
        authentication = authBuilder.build(activity)
        // The tickets client is built only from a non-null authentication. It is then stored in
        // TicketsSDKSingleton, where the ticket activities can reach it.
        authentication?.let {
            val igniteSdkBuilder = TicketsSDKClient.Builder()
                .authenticationSDKClient(it)
            val ticketsClient = igniteSdkBuilder.build(activity)
            TicketsSDKSingleton.setTicketsSdkClient(ticketsClient)
            mInitComplete = true

            // The token observer is attached only after a successful setup, so onResumed never
            // runs while authentication is still unset.
            registerLifecycleListener()
            callbacks.onInitializationComplete(true)
            return
        }

        // Reached only when authentication is still null after build; the bootstrap then gets
        // false.
        Timber.w("Bad configuration for TM or something went wrong with init")
        callbacks.onInitializationComplete(false)

    }

    /**
     * Routing works on the URI host alone: ticket hosts open TicketmasterActivity, event detail
     * opens purchase, and attraction and venue open pre-purchase with a type tag. For example,
     * "ticketmaster_purchase_tickets" has no branch of its own and reaches the purchase screen
     * through else.
     */
    override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
        when (uri.host) {
            "tm-ignite-debug" -> {
                loadDebugScreen(context)
            }
            "ticketmaster_ignite_manage_tickets" -> {
                launch(context, args)
            }
            "ticketmaster_ignite_ticket_detail" -> {
                launch(context, args)

            }
            "ticketmaster_manage_tickets" -> {
                launch(context, args)

            }
            "ticketmaster_ignite_event_detail" -> {
                launchPurchase(context, args)

            }
            "ticketmaster_ignite_attraction_detail" -> {
                launchPreRetail(context, args, TMPrePurchaseDetailType.ATTRACTION)
            }
            "ticketmaster_ignite_venue_detail" -> {
                launchPreRetail(context, args, TMPrePurchaseDetailType.VENUE)
            }
            else -> {
                // Any unlisted host, including "ticketmaster_purchase_tickets", opens the purchase
                // screen.
                launchPurchase(context, args)
            }
        }
    }

    /**
     * A null context makes this a silent no-op, so nothing is launched and no error is raised.
     */
    override fun launch(context: Context?, args: Bundle?) {
        if (context == null) {
            return
        }

        val intent = Intent(context, TicketmasterActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        if (args != null) {
            intent.putExtras(args)

            // The screen reads where the user came from under "came_from", so "source" is copied
            // there. The original "source" key still travels with the other extras.
            if (args.containsKey("source")) {
                intent.putExtra("came_from", args.getString("source"))
            }
        }

        context.startActivity(intent)
    }

    /**
     * Pass through extras to a specific route in the ticketmaster flow
     * @param [context] required to perform the starting of the activity
     * @param [args] extras to pass through to this flow (e.g. via Intent.putExtras)
     * @param [initialType] the initial type of route to navigate to
     */
    private fun launchPreRetail(context: Context?, args: Bundle, initialType: TMPrePurchaseDetailType) {
        // The caller's bundle is changed even when context is null. The pre-purchase screen reads
        // this key to pick attraction or venue as its starting route.
        args.putSerializable("tm_detail_type", initialType)
        if (context != null) {
            val intent = Intent(context, TicketmasterPrePurchaseActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtras(args)
                if (args.containsKey("source")) {
                    putExtra("came_from", args.getString("source"))
                }
            }
            context.startActivity(intent)
        }
    }

    /**
     * Pass through extras to a specific route in the ticketmaster flow
     * @param [context] required to perform the starting of the activity
     * @param [args] extras to pass through to this flow (e.g. via Intent.putExtras)
     */
    private fun launchPurchase(context: Context?, args: Bundle) {
        // Same extras handling as launch, but it opens the purchase screen and takes a non-null
        // bundle.
        if (context != null) {
            val intent = Intent(context, TicketmasterPurchaseActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtras(args)
                if (args.containsKey("source")) {
                    putExtra("came_from", args.getString("source"))
                }
            }
            context.startActivity(intent)
        }
    }
    /**
     * Runs on the IO dispatcher so the token fetch stays off the main thread. The result goes to
     * TicketmasterHelper, and it may be null if authentication is not set.
     */
    private fun updateAccessToken() {
        CoreModule.applicationScope.launch(Dispatchers.IO) {
            // Only the ARCHTICS token source is requested and stored.
            val tmToken = authentication?.getToken(AuthSource.ARCHTICS)
            TicketmasterHelper.updateTicketmasterToken(tmToken)
        }
    }

    /**
     * Opens the debug screen directly and ignores any args, even though the debug deep link
     * arrives through handleDeepLink.
     */
    override fun loadDebugScreen(context: Context?) {
        if (context == null) return

        context.startActivity(Intent(context, IgniteDebugActivity::class.java))
    }

    /**
     * Returns five entries for the debug screen. Only the first carries a launch action and a deep
     * link; the others just show a name, a version and, for most, a package.
     */
    override fun getSdkInformation(): List<SdkInformation> {
        val info = mutableListOf<SdkInformation>()

        info.add(
            SdkInformation(
                "Ticketmaster Ignite Authentication SDK",
                "3.6.0",
                launchAction = DebugInfoPressAction.LAUNCH_SDK_DEBUG,
                deeplink = UriProvider.createComponentDeeplink("tm-ignite-debug").toString()
            )
        )

        // Tickets SDK
        info.add(
            SdkInformation(
                "Ticketmaster Ignite Tickets SDK",
                "3.6.0",
                "com.dranotix.tickets"
            )
        )
        info.add(
            SdkInformation(
                "Ticketmaster Ignite Prepurchase SDK",
                "2.0.0",
                "com.dranotix.prepurchase",
            )
        )
        info.add(
            SdkInformation(
                "Ticketmaster Ignite Purchase SDK",
                "2.0.0",
            )
        )
        info.add(
            SdkInformation(
                "Ticketmaster Ignite DiscoveryAPI SDK",
                "2.0.0",
                "com.dranotix.discoveryapi",
            )
        )
        return info
    }

    /**
     * Posting to the main looper keeps ProviderHelper.ticketingLogout on the main thread, even
     * when logout is called from a background thread.
     */
    fun onLogoutFromTicketing() {
        Handler(Looper.getMainLooper()).post {
            ProviderHelper.ticketingLogout(TicketingProvider.TICKETMASTER)
        }

    }

}
