/*
 * Hosts a pre-purchase detail screen for one attraction or one venue, picked by the
 * "tm_detail_type" intent extra. onCreate installs a fragment factory carrying the navigation,
 * sharing and analytics listeners before super.onCreate. After the current persona is fetched, it
 * loads the configuration components and, on first creation only, builds a website configuration
 * and bundle and adds the pre-purchase fragment. The navigation listener opens the purchase screen
 * for a chosen event. Back and up finish the activity, first opening the persona's initial deep
 * link when this is the task root.
 */
package com.vallavel.alliance.sdks.ticketmaster2.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sdks.ticketmaster.R
import com.vallavel.alliance.sdks.ticketmaster2.constants.TMPrePurchaseDetailType
import com.vallavel.alliance.sdks.ticketmaster2.helpers.TMHelper
import com.vallavel.alliance.sdks.ticketmaster2.listeners.AlliancePrePurchaseAnalyticsListener
import com.vallavel.alliance.sdks.ticketmaster2.listeners.AlliancePrePurchaseSharingListener
import com.vallavel.alliance.sdks.ticketmaster2.listeners.AlliancePrePurchaseWebAnalyticsListener
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.util.CrashlyticsUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.prepurchase.TMPrePurchase
import com.dranotix.prepurchase.TMPrePurchaseFragmentFactory
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.data.CoordinatesWithMarketDomain
import com.dranotix.prepurchase.data.Location
import com.dranotix.prepurchase.listener.TMPrePurchaseNavigationListener

import timber.log.Timber

class TicketmasterPrePurchaseActivity : AppCompatActivity() {

    /**
     * Set in loadComponents inside the persona callback. It stays null until then, so the id and
     * came-from lookups fall through to intent extras or defaults.
     */
    private var mInitialComponent: Component? = null
    /**
     * Holds the persona-level configuration when present, otherwise the release-level one. It
     * supplies the branding color and the consumer API key.
     */
    private var mTMConfigComponent: Component? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // A recreated activity rebuilds its pre-purchase fragment in super.onCreate, so a factory
        // with the listeners must be installed before it.
        supportFragmentManager.fragmentFactory = TMPrePurchaseFragmentFactory(navigationListener = mNavigationListener,
            sharingListener = AlliancePrePurchaseSharingListener(),
            userAnalyticsListener = AlliancePrePurchaseAnalyticsListener(),
            webAnalyticsListener = AlliancePrePurchaseWebAnalyticsListener()
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticketmaster_details)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        CrashlyticsUtil.log("Loading Ticketmaster PrePurchase Activity")

        AppPersonaProvider.getCurrentPersona { persona ->
            val extras = this@TicketmasterPrePurchaseActivity.intent.extras
            // The extra's toString must equal a TMPrePurchaseDetailType constant name, or valueOf
            // throws. When the extras or the key are missing, the string "null" is passed, which
            // matches no constant.
            val type =
                TMPrePurchaseDetailType.valueOf(extras?.getSerializable("tm_detail_type").toString())
            loadComponents(type)
            // A recreated activity keeps the fragment that was restored.
            if (savedInstanceState == null) loadPrePurchaseDetailFragment(type)
        }
    }

    private fun loadComponents(initialType: TMPrePurchaseDetailType?) {
        // The persona-specific component takes precedence and the release component is only the
        // fallback.
        val config = ComponentProvider.personaComponent("ticketmaster_ignite_persona_config")
        mTMConfigComponent = config ?: ComponentProvider.releaseComponent("ticketmaster_ignite_config")

        // The detail component is looked up by key plus the "group_uuid" extra. The else branch,
        // reached only for a null type, yields an empty Component.
        mInitialComponent = when (initialType) {
            TMPrePurchaseDetailType.ATTRACTION -> {
                ComponentProvider.component(
                    "ticketmaster_ignite_attraction_detail",
                    intent.getStringExtra("group_uuid")
                )
            }
            TMPrePurchaseDetailType.VENUE -> {
                ComponentProvider.component(
                    "ticketmaster_ignite_venue_detail",
                    intent.getStringExtra("group_uuid")
                )
            }
            else -> Component()
        }
    }

    /**
     * Resolution order is the override, then the "venue_id" extra, then the component's "venue_id"
     * configuration, then "". For example, with no override and an extra of "123", the result is
     * "123".
     */
    private fun getVenueId(overrideId: String?): String {
        return overrideId ?: intent.getStringExtra("venue_id") ?: mInitialComponent
            ?.getStringConfiguration("venue_id") ?: ""
    }

    /**
     * Uses the same precedence as getVenueId, with "attraction_id" as the key.
     */
    private fun getAttractionId(overrideId: String?): String {
        return overrideId ?: intent.getStringExtra("attraction_id") ?: mInitialComponent
            ?.getStringConfiguration("attraction_id") ?: ""
    }

    private fun loadPrePurchaseDetailFragment(detailType: TMPrePurchaseDetailType, overrideId: String? = null) {
        // Exhaustive over the two enum constants, so no else branch is needed.
        val discoveryEntity : DiscoveryAbstractEntity = when (detailType) {
            TMPrePurchaseDetailType.ATTRACTION -> {
                DiscoveryAttraction(
                    id = getAttractionId(overrideId)
                )
            }
            TMPrePurchaseDetailType.VENUE -> {
                DiscoveryVenue(
                    id = getVenueId(overrideId)
                )
            }
        }

        // Create configuration
        val websiteConfig = TMPrePurchaseWebsiteConfiguration(
            discoveryEntity,
            TMMarketDomain.US,
            showEvents = true,
            inAppBrowserToolbarColor = mTMConfigComponent?.getStringConfigurationOrNull("branding_color"),
            waterMark = null,
            cameFromCode = getCameFromCode()
        )

        // The bundled string resource is used when the config component is absent or gives null
        // for "consumer_api_key".
        val consumerApiKey = mTMConfigComponent?.getStringConfiguration("consumer_api_key")
                ?: ResourceProvider.getString(R.string.TICKETMASTER_CONSUMER_API_KEY)

        // Get TMPrePurchaseBundle
        val tmPrePurchaseBundle = TMPrePurchase(
            TMEnvironment.Production,
            ContextCompat.getColor(this, R.color.black),
            consumerApiKey
        ).getPrePurchaseBundle(websiteConfig)

        // Create listeners
        val sharingListener = AlliancePrePurchaseSharingListener()
        val userAnalyticsListener = AlliancePrePurchaseAnalyticsListener()
        val webAnalyticsListener = AlliancePrePurchaseWebAnalyticsListener()

        // Create Fragment Factory with Listeners
        val fragmentFactory = TMPrePurchaseFragmentFactory(navigationListener = mNavigationListener,
            sharingListener = sharingListener,
            userAnalyticsListener = userAnalyticsListener,
            webAnalyticsListener = webAnalyticsListener
        )

        // The factory is installed on the fragment manager before the fragment is created.
        supportFragmentManager.fragmentFactory = fragmentFactory

        // Create Instance of TMPrePurchase Fragment
        val tmPrePurchaseFragment = fragmentFactory.instantiatePrePurchase(this.classLoader)

        // Set TMPrePurchaseBundle
        tmPrePurchaseFragment.arguments = tmPrePurchaseBundle

        // The fragment goes into the window's content view, not into the inflated layout. It is
        // not added to the back stack, so onBackPressed still sees a count of zero.
        supportFragmentManager.beginTransaction().apply {
            add(android.R.id.content, tmPrePurchaseFragment)
        }.commit()
    }

    override fun onBackPressed() {
        // Only entries pushed by other transactions take the default path.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            // When nothing sits below this activity in the task, the persona's initial deep link
            // is launched so the user still lands somewhere in the app.
            if (isTaskRoot) {
                AppPersonaProvider.getCurrentPersona {
                    val currentPersona = AppPersonaProvider.getCurrentPersona()
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(currentPersona.initialDeepLink))
                    PackageUtils.safeLaunchIntent(this@TicketmasterPrePurchaseActivity, intent)
                }
            }
            // Runs whether or not the deep link was launched. The launch happens in the persona
            // callback, which may run after this line.
            finish()
        }
    }

    /**
     * The action-bar up arrow follows exactly the back-press rules.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Reads "came_from" through TMHelper from the initial component or the intent extras, with
     * null as the default. The value feeds both the website configuration and the purchase screen.
     */
    private fun getCameFromCode(): String? {
        return TMHelper.getStringFromArgsOrComponent(
            mInitialComponent, intent.extras,
            "came_from", null
        )
    }

    /**
     * Property initializers run during construction, before onCreate, so this listener is already
     * set when the factory in onCreate captures it.
     */
    private val mNavigationListener = object : TMPrePurchaseNavigationListener {
        override fun openEventDetailsPage(
            abstractEntity: DiscoveryAbstractEntity?,
            event: DiscoveryEvent
        ) {
            val intent = Intent(this@TicketmasterPrePurchaseActivity, TicketmasterPurchaseActivity::class.java)
            // The event's hostID is what the purchase activity receives as "event_id".
            intent.putExtra("event_id", event.hostID)
            intent.putExtra("came_from", getCameFromCode())
            startActivity(intent)
        }

        override fun onDidRequestCurrentLocation(globalMarketDomain: TMMarketDomain?, completion: (CoordinatesWithMarketDomain?) -> Unit) {
            // Location requests are only logged at verbose level here.
            Timber.v("onDidRequestCurrentLocation")
        }

        override fun onDidUpdateCurrentLocation(
            globalMarketDomain: TMMarketDomain?,
            location: Location
        ) {
            // Location updates are likewise only logged.
            Timber.v("onDidUpdateCurrentLocation")
        }

        override fun onPrePurchaseClosed() {
            // Closing the pre-purchase UI ends the whole activity, skipping the task-root deep
            // link in onBackPressed.
            finish()
        }
    }
}
