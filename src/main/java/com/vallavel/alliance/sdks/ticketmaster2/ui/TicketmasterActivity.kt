/*
 * Hosts the ticket SDK screen. On creation it waits for the current persona, then builds an
 * authentication client from the loaded ignite configuration. It stores a tickets SDK client and a
 * module delegate in the shared SDK singleton, and then shows either the login flow or the events
 * fragment, depending on whether a valid token already exists. A successful login stores the
 * access token and fetches member details on a background coroutine. Back on the main thread, it
 * passes the derived identity to the app's ticketing helpers before showing tickets. currentConfig
 * is shared state: loadAuth replaces it, and the module delegate reads it later.
 */
package com.vallavel.alliance.sdks.ticketmaster2.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.vallavel.alliance.constants.TicketingProvider
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sdks.ticketmaster.R
import com.vallavel.alliance.sdks.ticketmaster2.helpers.TMHelper
import com.vallavel.alliance.sdks.ticketmaster2.helpers.TMTicketsAnalyticsHelper
import com.vallavel.alliance.sdks.ticketmaster2.provider.TicketmasterIgniteProvider
import com.vallavel.alliance.sdks.ticketmaster2.util.TMIgniteConfiguration
import com.vallavel.alliance.sdks.ticketmaster2.util.TMIgniteKeyManager
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.user.helpers.TicketmasterHelper
import com.vallavel.alliance.sys.util.CrashlyticsUtil
import com.vallavel.alliance.sys.util.ProviderHelper
import com.vallavel.alliance.sys.util.android.safeLaunchIntent
import com.vallavel.alliance.sys.util.android.safeLaunchUrl
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.tickets.TicketsModuleDelegate
import com.dranotix.tickets.event_tickets.DirectionsModule
import com.dranotix.tickets.event_tickets.InvoiceModule
import com.dranotix.tickets.event_tickets.MoreTicketActionsModule
import com.dranotix.tickets.event_tickets.NAMWebPageSettings
import com.dranotix.tickets.event_tickets.SeatUpgradesModule
import com.dranotix.tickets.event_tickets.TicketsSDKModule
import com.dranotix.tickets.eventanalytic.UserAnalyticsDelegate
import com.dranotix.tickets.ticketssdk.TicketsColors
import com.dranotix.tickets.ticketssdk.TicketsSDKClient
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.util.TMTicketsBrandingColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class TicketmasterActivity : AppCompatActivity() {

    /**
     * Assigned only in loadAuth. fetchUserDetails reads it, so it must not run before loadAuth has
     * built the client; both of its call sites run after that point.
     */
    internal lateinit var authentication: TMAuthentication
    lateinit var mToolbar: Toolbar
    private var mCameFrom: String? = null
    /**
     * Starts as a default configuration and is replaced in loadAuth. The module delegate reads it
     * each time the SDK asks for modules, so modules follow whichever configuration is current at
     * that moment.
     */
    private var currentConfig: TMIgniteConfiguration = TMIgniteConfiguration()
    /**
     * Evaluated once, when the activity is constructed; in this class it only appears in a debug
     * log.
     */
    private val igniteIsMainAuthProvider = CoreModule.env.appParameters.authProvider == "ticketmaster"
    /**
     * Lazy, so the lookup runs on first use after onCreate rather than during construction, since
     * it passes this activity to ColorProvider.
     */
    private val brandingColor by lazy { ColorProvider.getColor(this, "style_config.primary_color") }
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity is started. Result codes other than OK and CANCELED are ignored.
     */
    private val loginLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        // A missing extra falls back to an empty AccessTokenData rather than
                        // failing.
                        val accessTokenData =
                                result.data?.getParcelableExtra<AccessTokenData>("ACCESS_TOKEN_DATA") ?: AccessTokenData()
                        // An empty archtics token is stored as null instead of an empty string.
                        this.updateToken(accessTokenData.archticsAccessToken.ifEmpty { null })
                        // true marks a fresh login, which makes updateUserAccountData call
                        // loginWithTicketmaster. The tickets view appears only if the details
                        // fetch succeeds, because the callback runs only on success.
                        fetchUserDetails(true) { presentTicketsView() }
                    }
                    // The user left the login form without signing in, so the screen closes.
                    Activity.RESULT_CANCELED -> {
                        finish()
                    }
                }
            }
    /**
     * Forwards each analytics event's action name and data to the app's analytics helper and skips
     * null values.
     */
    private val userAnalyticsObserver =
            Observer<UserAnalyticsDelegate.AnalyticsData> {
                it?.let {
                    TMTicketsAnalyticsHelper.onTicketsAnalyticsAction(it.actionName, it.data)
                }
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticketmaster)
        mToolbar = findViewById(R.id.tm_toolbar)!!
        setSupportActionBar(mToolbar)

        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        CrashlyticsUtil.log("Loading Ticketmaster Activity")

        // Defaults to "app" when the extra is absent; it is later passed to loginWithTicketmaster
        // on a fresh login.
        mCameFrom = intent.extras?.getString("came_from") ?: "app"

        setupAnalytics()

        // Auth loading waits for the persona callback, then runs in lifecycleScope, so it is
        // cancelled if the activity is destroyed first.
        AppPersonaProvider.getCurrentPersona {
            lifecycleScope.launch {
                loadAuth()
            }
        }
    }

    private fun setupAnalytics() {
        // observeForever has no lifecycle owner, so onDestroy must remove this observer; otherwise
        // the shared handler would keep a reference to this activity.
        UserAnalyticsDelegate.getHandler().liveData.observeForever(userAnalyticsObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        UserAnalyticsDelegate.getHandler().liveData.removeObserver(userAnalyticsObserver)
    }

    override fun onSupportNavigateUp(): Boolean {
        handleBackPressed()
        return true
    }

    /**
     * super.onBackPressed already handles the back press, and handleBackPressed may then launch
     * the persona deep link.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        handleBackPressed()
    }

    private fun handleBackPressed() {
        // When this activity is the task root, no other screen sits beneath it in the task. The
        // persona's initial deep link is launched so that leaving lands on the app's start screen.
        if (isTaskRoot) {
            AppPersonaProvider.getCurrentPersona {
                this@TicketmasterActivity.safeLaunchIntent(
                    Intent(Intent.ACTION_VIEW, Uri.parse(
                        AppPersonaProvider.getCurrentPersona().initialDeepLink)))
            }
        }
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_logout, menu)
        // The listener is attached to the item's action view, so clicks are handled here rather
        // than through onOptionsItemSelected. logoutFromMenu runs on the IO dispatcher.
        menu?.findItem(R.id.menu_logout)?.actionView?.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) { logoutFromMenu(this@TicketmasterActivity) }
        }
        return true
    }

    /**
     * Loads and saves the configuration, then builds an authentication client for the fixed
     * Production environment and US region. The consumer key and service team come from that
     * configuration.
     */
    internal suspend fun loadAuth() {
        currentConfig = TicketmasterIgniteProvider.getTicketmasterConfig()
        TMIgniteKeyManager.saveCurrentIgniteConfiguration(currentConfig)

        val authentication = TMAuthentication.Builder()
            .apiKey(currentConfig.consumerKey)
            .clientName(currentConfig.serviceTeam)
            .environment(TMXDeploymentEnvironment.Production)
            .region(TMXDeploymentRegion.US)
            .colors(createTMAuthenticationColors(brandingColor))

        this.authentication = authentication.build(this)
        setupTicketsSDKClient(this.authentication)
    }

    /**
     * Uses the brand color for primary, primary variant and secondary in both the light and dark
     * palettes, with white content on primary.
     */
    private fun createTMAuthenticationColors(color: Int): TMAuthentication.ColorTheme {
        val colorObj = Color(color)

        return TMAuthentication.ColorTheme(
            // Sets the styling for the login form.
            lightColors(
                primary = colorObj,
                primaryVariant = colorObj,
                secondary = colorObj,
                onPrimary = Color.White,
            ),
            darkColors(
                primary = colorObj,
                primaryVariant = colorObj,
                secondary = colorObj,
                onPrimary = Color.White,
            )
        )
    }

    /**
     * Same color mapping as the login theme, applied to the tickets UI.
     */
    private fun createTicketsColors(color: Int): TicketsColors {
        return TicketsColors(
            lightColors(
                primary = Color(color),
                primaryVariant = Color(color),
                secondary = Color(color),
                onPrimary = Color.White,
            ),
            darkColors(
                primary = Color(color),
                primaryVariant = Color(color),
                secondary = Color(color),
                onPrimary = Color.White,
            )
        )
    }

    /**
     * Applies the brand color to ticket, branding and header elements after the SDK client has
     * been stored.
     */
    private fun setupTicketsColors() {
        TMTicketsBrandingColor.setTicketColor(this, brandingColor)
        TMTicketsBrandingColor.setBrandingColor(this, brandingColor)
        TMTicketsBrandingColor.setHeaderColor(this, brandingColor)
    }

    private suspend fun setupTicketsSDKClient(authentication: TMAuthentication) {
        // Without a configuration it returns early, so neither the login view nor the tickets view
        // is presented.
        if (authentication.configuration == null) return

        // Non-empty data means a stored token is still usable, so login is skipped.
        val authData = TMHelper.validateAuthToken(authentication)

        val ticketsSDKClient: TicketsSDKClient = TicketsSDKClient.Builder()
            .authenticationSDKClient(authentication)
            .colors(createTicketsColors(brandingColor))
            .build(this)
        // Stored in the singleton because getLoginIntent, getEventsFragment and jumpToOrderOrEvent
        // all go through it. It must be set before either view is presented.
        TicketsSDKSingleton.setTicketsSdkClient(ticketsSDKClient)

        setupTicketsColors()

        setupModules()

        if (authData.isNotEmpty()) {
            // Uses the defaults, so this is not a fresh login, and the tickets are shown without
            // waiting for the details fetch.
            fetchUserDetails()
            presentTicketsView()
        } else {
            presentLoginView()
        }
    }

    private fun setupModules() {
        // Called by the SDK for each order. It builds modules in the order of
        // currentConfig.moduleList, skips unknown names and adds a module again for each duplicate
        // name.
        TicketsSDKSingleton.setModuleDelegate(object : TicketsModuleDelegate {
            override fun getCustomModulesLiveData(order: TicketsModuleDelegate.Order):
                    LiveData<List<TicketsSDKModule>> {
                val liveList = MutableLiveData<List<TicketsSDKModule>>()
                val modules = mutableListOf<TicketsSDKModule>()

                for (module in currentConfig.moduleList) {
                    when (module) {
                        "more_tickets" -> {
                            modules.add(MoreTicketActionsModule(order.eventId))
                        }
                        "directions" -> {
                            modules.add(
                                DirectionsModule(
                                    this@TicketmasterActivity,
                                    order.orderInfo.latLng?.latitude,
                                    order.orderInfo.latLng?.longitude
                                )
                                    .build()
                            )
                        }
                        "invoices" -> {
                            modules.add(InvoiceModule())
                        }
                        "seat_upgrades" -> {
                            modules.add(
                                SeatUpgradesModule(
                                    this@TicketmasterActivity,
                                    NAMWebPageSettings(this@TicketmasterActivity, order.tickets.getOrNull(0)?.source),
                                    eventId = order.eventId
                                )
                                    .build()
                            )
                        }
                        "concessions" -> {
                            // Added only when getVNModule returns a module for this venue.
                            TMHelper.getVNModule(this@TicketmasterActivity, order.venueId)?.let { modules.add(it) }
                        }
                    }
                }

                // Setting value directly requires the delegate to be called on the main thread;
                // observers then receive the full list at once.
                liveList.value = modules

                return liveList
            }
        })
    }

    private fun presentLoginView() {
        CrashlyticsUtil.log("Ticketmaster Present Login View")
        loginLauncher.launch(TicketsSDKSingleton.getLoginIntent(this))
    }

    internal fun presentTicketsView() {
        CrashlyticsUtil.log("Ticketmaster Present Tickets View")
        // If the SDK returns no fragment, the container is left unchanged, but the event jump
        // below still runs.
        TicketsSDKSingleton.getEventsFragment(this)?.let {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, it)
                .commit()
        }

        // An optional event_id extra asks the SDK to open that order or event directly.
        intent.getStringExtra("event_id")?.let { eventId ->
            TicketsSDKSingleton.jumpToOrderOrEvent(this.applicationContext, eventId)
        }
    }

    private fun fetchUserDetails(
        isFreshLogin: Boolean = false,
        callback: (result: Boolean) -> Unit = {}
    ) {
        // Retrieves user details.
        lifecycleScope.launch(Dispatchers.IO) {
            val userDetails = authentication.fetchUserDetails()
            // On failure only a warning is logged: account data is not updated and the callback is
            // not invoked. The account data and the callback, which may show the tickets, are
            // handled on the main thread.
            if (userDetails.isData) {
                withContext(Dispatchers.Main) { updateUserAccountData(isFreshLogin, userDetails.getOrNull(), callback) }
            } else {
                Timber.w("There was an error fetching user data")
            }
        }
    }

    internal fun checkForSSOParams(extras: Bundle): Boolean {
        // Requires an "sso" key, with any value, plus a non-null destination_url.
        return extras.containsKey("sso") && extras.getString("destination_url") != null
    }

    internal fun loadSSOFlow(extras: Bundle) {
        // Does nothing when destination_url is missing.
        extras.getString("destination_url")?.let { safeLaunchUrl(it) }
    }

    private fun updateToken(token: String?) {
        TicketmasterHelper.updateTicketmasterToken(token)
    }

    private fun updateUserAccountData(
        isFreshLogin: Boolean,
        userData: TMMemberInfo?,
        callback: (result: Boolean) -> Unit = {},
    ) {

        // Member ID falls back from the archtics member to the host member and then to an empty
        // string. Names and email also try the sportXR member and can end up null.
        Timber.d("TM Ignite - updateUserAccountData(isFreshLogin=$isFreshLogin). Is Main SSO Provider: $igniteIsMainAuthProvider")
        /*
         * Member ID
         */
        val memberId = userData?.archticsMember?.memberId ?:
        userData?.hostMember?.memberId ?: ""
        // For example, "a.123.b" gives a ticketing ID of "123".
        val ticketingId = deriveTicketingIdFromMemberId(memberId)
        /*
         * First Name
         */
        val firstName =
            userData?.archticsMember?.firstName ?:
            userData?.hostMember?.firstName ?:
            userData?.sportXRMember?.firstName
        /*
         * Last Name
         */
        val lastName =
            userData?.archticsMember?.lastName ?:
            userData?.hostMember?.lastName ?:
            userData?.sportXRMember?.lastName
        /*
         * Email Address
         */
        val email =
            userData?.archticsMember?.email ?:
            userData?.hostMember?.email ?:
            userData?.sportXRMember?.email

        // Passes the possibly null name and email fields unchanged.
        ProviderHelper.ticketingLoginWithCredentials(
            TicketingProvider.TICKETMASTER,
            ticketingId,
            firstName,
            lastName,
            email
        )
        // A fresh login registers the full identity together with its origin; otherwise only the
        // name and email are refreshed.
        if (isFreshLogin) {
            TicketmasterHelper.loginWithTicketmaster(
                ticketingId,
                firstName,
                lastName,
                email,
                mCameFrom
            )
        } else TicketmasterHelper.updateTicketmasterUserInformation(
            firstName,
            lastName,
            email
        )
        // Always reports true; failures never reach this method, since fetchUserDetails only logs
        // them.
        callback.invoke(true)
    }

    private fun deriveTicketingIdFromMemberId(memberId: String): String {
            val components = memberId.split(".")
            // Exactly three dot-separated parts yield the middle part: "x.42.y" gives "42". Any
            // other shape, such as "42", "x.y" or an empty string, is returned unchanged.
            return if (components.size == 3) { components[1] } else memberId
        }
}
