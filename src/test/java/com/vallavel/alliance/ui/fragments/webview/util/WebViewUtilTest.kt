/*
 * Checks that messages a page posts through the "NativeBridge" interface, which
 * WebViewUtil.addTrackingHandlers registers, become actions on the main store and replies
 * evaluated back into the web view. setUp subscribes a listener that logs every dispatched action
 * and builds a web view that logs scripts instead of running them. The post helper clears both
 * logs, posts one message, runs queued main-looper work and reduces each reply script to its
 * topic. Each test compares that pair of actions and reply topics with the expected pair; the last
 * one calls trackAllianceWebView directly and reads the action log.
 */
package com.vallavel.alliance.ui.fragments.webview.util

import android.webkit.ValueCallback
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.extras.GAItem
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.redux.Action
import com.vallavel.alliance.sys.redux.actions.ContentViewedAnalyticsAction
import com.vallavel.alliance.sys.redux.actions.GAPurchaseItemListAction
import com.vallavel.alliance.sys.redux.actions.ItemClickedAnalyticsAction
import com.vallavel.alliance.sys.redux.actions.MarketingCardClickAnalyticsAction
import com.vallavel.alliance.sys.redux.actions.MarketingCardViewedAnalyticsAction
import com.vallavel.alliance.sys.redux.actions.ScreenViewedAnalyticsAction
import com.vallavel.alliance.sys.redux.state.TrackingContentType.VIDEO
import no.renrolor.nativebridge.NativeBridgeWebView
import no.renrolor.nativebridge.WebViewConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WebViewUtilTest {
    private val actions = mutableListOf<Action>()
    /**
     * Kept in a field so tearDown can unsubscribe the very same function object; a fresh lambda
     * there would be a different object.
     */
    private val listener: (Action) -> Unit = { actions += it }
    private val scripts = mutableListOf<String>()
    private lateinit var bridge: WebViewConnection

    @Before
    fun setUp() {
        CoreModule.mainStore.subscribe(listener)
        val webView = object : NativeBridgeWebView(RuntimeEnvironment.getApplication()) {
            // Scripts are only recorded and never run, and the result callback is never invoked,
            // so each reply is checked as raw text.
            override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
                scripts += script
            }
        }
        WebViewUtil.addTrackingHandlers(webView)
        // The cast throws if no interface was registered under this name, which fails setUp for
        // every test.
        bridge = shadowOf(webView).getJavascriptInterface("NativeBridge") as WebViewConnection
    }

    /**
     * CoreModule.mainStore is shared by all tests, so a listener left subscribed would keep
     * logging actions into the list of a finished test instance.
     */
    @After
    fun tearDown() = CoreModule.mainStore.unsubscribe(listener)

    /** Posts a page message; returns the actions it dispatched and the replies (topic, or topic! for errors). */
    private fun post(topic: String, json: String): Pair<List<Action>, List<String>> {
        actions.clear()
        scripts.clear()
        bridge.postMessage(topic, json)
        // Dispatches and replies that are posted to the main looper only run here; without this
        // the logs could still be empty when read.
        ShadowLooper.idleMainLooper()
        val replies = scripts.map {
            // For example, a script holding {"topic":"screenView","errors" gives "screenView!" and
            // {"topic":"screenViewed","data" gives "screenViewed"; a script without that shape
            // makes !! throw and fails the test.
            Regex("""\{"topic":"(\w+)","(data|errors)"""").find(it)!!.groupValues.let { g -> g[1] + if (g[2] == "errors") "!" else "" }
        }
        // The list is copied because the next post clears the live one.
        return actions.toList() to replies
    }

    @Test
    fun pageMessagesBecomeActionsAndRepliesOrErrors() {
        bridge.postMessage("test", """{"foo":"bar"}""")
        ShadowLooper.idleMainLooper()
        assertTrue(scripts.single().contains("""{"topic":"test","data":{"foo":"Hey I am passing this back to you!"}}"""))

        // The reply topic is "screenViewed", not the posted "screenView"; the title is read from
        // analytics_title.
        assertEquals(listOf(ScreenViewedAnalyticsAction("a1", "Home", "Title")) to listOf("screenViewed"),
            post("screenView", """{"name":"Home","analytics_id":"a1","analytics_title":"Title"}"""))
        // Without a name, nothing is dispatched and the error reply carries the posted topic.
        assertEquals(emptyList<Action>() to listOf("screenView!"), post("screenView", """{"analytics_id":"a1"}"""))
        assertEquals(emptyList<Action>() to emptyList<String>(), post("updateUser", "{}"))
        // A JSON array where an object is expected gives an error, while an empty object gives
        // neither an action nor a reply.
        assertEquals(emptyList<Action>() to listOf("updateUser!"), post("updateUser", "[]"))
    }

    @Test
    fun clicksAndScreensSkipMarketingTilesUnlessContentTypeIsKnown() {
        assertEquals(listOf(ItemClickedAnalyticsAction("Buy")) to listOf("trackClick"),
            post("trackClick", """{"name":"Buy","event_type":"button"}"""))
        // Here a click named marketing_tile gives neither an action nor a reply.
        assertEquals(emptyList<Action>() to emptyList<String>(),
            post("trackClick", """{"name":"marketing_tile","event_type":"tile"}"""))

        assertEquals(listOf(ContentViewedAnalyticsAction("v1", VIDEO, "Clip", "Home")) to listOf("trackScreen"),
            post("trackScreen", """{"name":"Home","event_type":"marketing_tile","analytics_id":"v1","analytics_title":"Clip","content_type":"VIDEO"}"""))
        // A marketing_tile screen with no content_type is still answered, but nothing is
        // dispatched.
        assertEquals(emptyList<Action>() to listOf("trackScreen"),
            post("trackScreen", """{"name":"Home","event_type":"marketing_tile"}"""))
        // A plain screen without analytics_title gives a null title.
        assertEquals(listOf(ScreenViewedAnalyticsAction("s1", "Home", null)) to listOf("trackScreen"),
            post("trackScreen", """{"name":"Home","analytics_id":"s1"}"""))
    }

    @Test
    fun contentViewNeedsAKnownContentTypeToDispatch() {
        assertEquals(listOf(ContentViewedAnalyticsAction("v1", VIDEO, null, "Home")) to listOf("contentViewed"),
            post("contentView", """{"name":"Home","analytics_id":"v1","content_type":"VIDEO"}"""))
        assertEquals(emptyList<Action>() to listOf("contentViewed"), post("contentView", """{"name":"Home"}"""))
        // "VIDEO" matches the enum constant's name, while "podcast" matches none and turns into an
        // error reply.
        assertEquals(emptyList<Action>() to listOf("contentView!"), post("contentView", """{"name":"Home","content_type":"podcast"}"""))
        assertEquals(emptyList<Action>() to listOf("trackScreen!"), post("trackScreen", """{"name":"Home","content_type":"podcast"}"""))
    }

    @Test
    fun marketingCardsCarryTheCurrentScreen() {
        // This dispatch sets the screen that the viewed card later reports as "Home"; post clears
        // the log first, so this action is not in the results.
        CoreModule.mainStore.dispatch(ScreenViewedAnalyticsAction(trackingName = "Home", component = Component("home", trackingName = "Home")))
        val card = """{"marketing_card_analytics_id":"c1","marketing_card_analytics_title":"Card","marketing_card_group_analytics_id":"g1",
            "marketing_card_group_analytics_title":"Group","marketing_card_code":"CODE","marketing_card_group_position":2,
            "marketing_card_order":3,"marketing_card_group_analytics_card_size":"large"}"""

        assertEquals(listOf(MarketingCardViewedAnalyticsAction("Card", "c1", "Home", "g1", "Group", "CODE", 2, 3, "large")) to
            listOf("marketingCardViewed"), post("marketingCardViewed", card))
        // The clicked action takes no screen, and its group title comes before its group id, which
        // is the reverse of the viewed action's order.
        assertEquals(listOf(MarketingCardClickAnalyticsAction("Card", "c1", "Group", "g1", "CODE", 2, 3, "large")) to
            listOf("marketingCardClicked"), post("marketingCardClicked", card))
        assertEquals(emptyList<Action>() to listOf("marketingCardClicked!"),
            post("marketingCardClicked", """{"marketing_card_order":"third"}"""))
    }

    @Test
    fun listsBecomeItemListsAndEmptyIdsAreDropped() {
        assertEquals(listOf(GAPurchaseItemListAction("l1", "Shop", listOf(GAItem("i1", "Cap", "Merch")))) to listOf("trackListViewed"),
            post("trackListViewed", """{"item_list_id":"l1","item_list_name":"Shop","items":[{"item_id":"i1","item_name":"Cap","item_category":"Merch"}]}"""))
        // An empty object still dispatches an action with every field null.
        assertEquals(listOf(GAPurchaseItemListAction(null, null, null)) to listOf("trackListViewed"), post("trackListViewed", "{}"))

        assertEquals(listOf(GAPurchaseItemListAction("ticketmaster", null, listOf(GAItem("a")))) to listOf("trackListViewedEventIds"),
            post("trackListViewedEventIds", """{"ids":["a","",null]}"""))
        // Without ids the message is answered, but nothing is dispatched.
        assertEquals(emptyList<Action>() to listOf("trackListViewedEventIds"), post("trackListViewedEventIds", "{}"))
    }

    @Test
    fun webViewTrackingIsContentOnlyForMedia() {
        val component = Component("news", trackingName = "News")
        val article = object : IContent {
            override val analyticsId = "n1"
            override val analyticsTitle = "Story"
        }
        WebViewUtil.trackAllianceWebView(component, article)
        WebViewUtil.trackAllianceWebView(component, null)
        // The looper is not idled here, so both dispatches must reach the listener during the
        // calls, in call order; null content gives null id and title.
        assertEquals(listOf(ScreenViewedAnalyticsAction("n1", "News", "Story"), ScreenViewedAnalyticsAction(null, "News", null)), actions)
    }
}
