/*
 * Tests how the web view fragment builds its URL, shows ads, tracks analytics and answers the
 * JavaScript bridge. Each test sets a persona with the given components, adds a fresh fragment to
 * a bare activity, idles the main looper and returns the fragment's WebView. A subscriber on the
 * main store collects every dispatched action from setUp until tearDown. The signed-in user u1,
 * tagged vip, supplies the values for URL placeholders and for the user_tags parameter.
 */
package com.vallavel.alliance.ui.fragments.webview

import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.AppConfiguration
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.models.user.User
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.redux.Action
import com.vallavel.alliance.sys.redux.actions.ContentViewedAnalyticsAction
import com.vallavel.alliance.sys.redux.actions.EventTrackingAction
import com.vallavel.alliance.sys.redux.actions.ScreenViewedAnalyticsAction
import com.vallavel.alliance.sys.redux.state.TrackingContentType
import com.vallavel.alliance.sys.user.UserProvider
import java.util.Locale
import no.renrolor.nativebridge.WebViewConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AllianceWebViewFragmentTest {
    private val actions = mutableListOf<Action>()
    private val listener: (Action) -> Unit = { actions += it }
    /**
     * The expected language_code comes from the JVM default locale, so the tests hold in any
     * locale.
     */
    private val lang = Locale.getDefault().language
    /**
     * Set by open() so that tests can pause, resume or search the host activity.
     */
    private lateinit var controller: ActivityController<FragmentActivity>

    @Before
    fun setUp() {
        CoreModule.mainStore.subscribe(listener)
        UserProvider.user = User(id = "u1", tags = listOf("vip"))
    }

    @After
    fun tearDown() = CoreModule.mainStore.unsubscribe(listener)

    private fun open(vararg components: Component, args: Map<String, String>): WebView {
        AppPersonaProvider.setConfiguration(AppConfiguration(persona = Persona(id = "fans", components = components.toList(),
            colors = mapOf("ad_config.footer_ad_background" to "#1B5E20"))))
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = AllianceWebViewFragment.create(bundleOf(*args.toList().toTypedArray()))
        // commitNow attaches the fragment at once, so its view exists when it is queried below.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment.requireView().findViewById(R.id.webview)!!
    }

    @Test
    fun componentPageLoadsResolvedWithAdAndIsTrackedOnce() {
        val home = Component("home", trackingName = "Home", webLink = "https://alliance.example/home?u={user.id}&p={persona.id}",
            configuration = mapOf("available_ad_slots" to "inline|bottom"))
        val webView = open(home, Component("ad_config", configuration = mapOf("ad_unit_path" to "/123/alliance")),
            args = mapOf("component_lookup_key" to "home", "url" to "https://alliance.example/other"))

        // The component's webLink wins over the url argument. {user.id} and {persona.id} are
        // filled in, then user_tags and language_code are appended.
        assertEquals("https://alliance.example/home?u=u1&p=fans&user_tags=vip&language_code=$lang",
            shadowOf(webView).lastLoadedUrl)
        // The bottom ad slot, enabled by available_ad_slots, shows the ad_config unit path.
        val ad = controller.get().findViewById<android.view.ViewGroup>(R.id.webview_ad_bottom)!!.getChildAt(0) as TextView
        assertTrue(ad.text.contains("/123/alliance"))
        // Pausing and resuming must not report a second screen view.
        controller.pause().resume()
        assertEquals(listOf(ScreenViewedAnalyticsAction(trackingName = "Home", component = home)), actions)
    }

    @Test
    fun identityDomainUrlGetsVisitorIdAndUntrackedPageIsNotReported() {
        val webView = open(args = mapOf("url" to "https://identity.vallavel.com/login?u={user.id}"))

        val loaded = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("u1", loaded.getQueryParameter("u"))
        // The identity host gets an adobe_mc parameter that holds a numeric timestamp and a
        // visitor id.
        assertTrue(loaded.getQueryParameter("adobe_mc")!!.matches(Regex("TS=\\d+\\|MCMID=\\w+")))
        assertEquals(lang, loaded.getQueryParameter("language_code"))
        // A page opened by url alone dispatches no tracking action.
        assertEquals(emptyList<Action>(), actions)
    }

    @Test
    fun modelTypePageResolvesContentAndTracksItAsContent() {
        val article = Component("article", trackingName = "Article", webLink = "https://alliance.example/media/{media.id}",
            configuration = mapOf("model_type" to "MEDIA"))
        // model_type MEDIA makes the fragment build its media from the id and mediaType arguments.
        val webView = open(article, args = mapOf("component_lookup_key" to "article", "id" to "m42", "mediaType" to "VIDEO"))

        // {media.id} is filled from the id argument.
        assertEquals("https://alliance.example/media/m42?user_tags=vip&language_code=$lang", shadowOf(webView).lastLoadedUrl)
        val media = Media("m42", MediaType.VIDEO)
        // The page is tracked as content with the video type rather than as a screen view.
        assertEquals(listOf(ContentViewedAnalyticsAction("m42", TrackingContentType.VIDEO, null, "Article", article, media, "video", null)),
            actions)
    }

    @Test
    fun partnerEventsAreMappedThroughInboundAnalyticsMapping() {
        // Maps the partner event ticket_bought to purchase and renames its orderId parameter to
        // order.
        val mapping = mapOf("ticket_bought" to mapOf("event" to "purchase", "parameters" to mapOf("order" to "orderId")))
        val shop = Component("shop", webLink = "https://alliance.example/shop",
            configuration = mapOf("inbound_analytics_mapping" to mapping, "partner_tag" to "tm"))
        val webView = open(shop, args = mapOf("component_lookup_key" to "shop"))
        val bridge = shadowOf(webView).getJavascriptInterface("NativeBridge") as WebViewConnection

        // seat is not in the parameter mapping, so it is dropped from the tracked event.
        bridge.postMessage("trackPartnerEvent", """{"event_name":"ticket_bought","parameters":{"orderId":"o1","seat":"A"}}""")
        // An event name that is absent from the mapping dispatches nothing.
        bridge.postMessage("trackPartnerEvent", """{"event_name":"unmapped"}""")
        ShadowLooper.idleMainLooper()
        // Partner events are tagged with the component's partner_tag.
        assertEquals(listOf(EventTrackingAction("purchase", "tm", mapOf("order" to "o1"))), actions)
        // The bridge replies to the page with an empty data object.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("""{"topic":"trackPartnerEvent","data":{}}"""))

        // A message without event_name gets an errors reply instead.
        bridge.postMessage("trackPartnerEvent", """{"partner_name":"tm"}""")
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("""{"topic":"trackPartnerEvent","errors":[{"""))
    }
}
