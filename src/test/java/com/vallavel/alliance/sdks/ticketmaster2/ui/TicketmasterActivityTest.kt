/*
 * Tests the tickets screen's sign-in flow, tickets view and logout against the authentication SDK
 * under Robolectric. setUp configures a persona with Ignite settings, a concessions component and
 * a primary color, then clears any stored token. It also registers a credential manager that
 * records each login and logout in calls and notes whether login ran on the main thread. Each test
 * then either cancels or completes the login screen the activity starts, or signs in first so that
 * a stored token skips that screen.
 */
package com.vallavel.alliance.sdks.ticketmaster2.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import com.vallavel.alliance.constants.TicketingProvider
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.AppConfiguration
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.data.models.configuration.Release
import com.vallavel.alliance.sdks.ticketmaster.R
import com.vallavel.alliance.sdks.ticketmaster2.signIn
import com.vallavel.alliance.sdks.ticketmaster2.waitFor
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.interfaces.TicketingCredentialManager
import com.vallavel.alliance.sys.providers.interfaces.messaging.ITicketingCredentialManager
import com.vallavel.alliance.sys.user.helpers.TicketmasterHelper
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMLoginActivity
import com.dranotix.tickets.TicketsModuleDelegate.LatLng
import com.dranotix.tickets.TicketsModuleDelegate.Order
import com.dranotix.tickets.TicketsModuleDelegate.OrderInfo
import com.dranotix.tickets.TicketsModuleDelegate.Ticket
import com.dranotix.tickets.event_tickets.EventData
import com.dranotix.tickets.event_tickets.EventTicketsView
import com.dranotix.tickets.event_tickets.EventsData
import com.dranotix.tickets.eventlist.TmxEventListModel.EventInfo
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.util.TMTicketsBrandingColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TicketmasterActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val calls = mutableListOf<Any?>()
    private var onMainThread = false

    @Before
    fun setUp() {
        AppPersonaProvider.setConfiguration(AppConfiguration(
            release = Release(components = listOf(
                Component("ticketmaster_ignite_config", configuration = mapOf("consumer_api_key" to "key",
                    "module_list" to listOf("seat_upgrades", "unknown", "directions", "more_tickets", "invoices", "concessions"))),
                Component("concessions", groupUuid = "V1", trackingName = "Food"))),
            persona = Persona(id = "fans", initialDeepLink = "alliance://home", colors = mapOf("style_config.primary_color" to "#112233"))))
        // Clears any stored token, so the activity asks for a login unless a test signs in first.
        TMAuthentication.Builder().build(app).logout()
        // Its ticketingProvider receives the login and logout calls that the assertions read back
        // from calls.
        ProviderManager.addSdkProvider("ticketing-test", object : ITicketingCredentialManager {
            override var ticketingProvider: TicketingCredentialManager = object : TicketingCredentialManager {
                override fun loginWithCredentials(provider: TicketingProvider, ticketingId: String, firstName: String?, lastName: String?, email: String?) {
                    calls.add(listOf(ticketingId, firstName, lastName, email))
                    onMainThread = Looper.myLooper() == Looper.getMainLooper()
                }
                override fun logout(provider: TicketingProvider) { calls += "logout" }
            }
        })
    }

    private fun open(intent: Intent = Intent()) = Robolectric.buildActivity(TicketmasterActivity::class.java, intent).setup().get()

    @Test
    fun cancelledLoginClosesAndSignInShowsTicketsForTheDerivedTicketingId() {
        val cancelled = open()
        // With no token, opening the screen starts the login screen for a result.
        val login = shadowOf(cancelled).nextStartedActivityForResult.intent
        assertEquals(TMLoginActivity::class.java.name, login.component?.className)
        shadowOf(cancelled).receiveResult(login, Activity.RESULT_CANCELED, null)
        assertTrue(cancelled.isFinishing)

        val activity = open(Intent().putExtra("came_from", "home"))
        // Runs the login screen to completion so that its result code and intent can be fed back
        // to the waiting activity.
        val loginScreen = shadowOf(signIn("arch.777.x", "Ada", "Lovelace", "ada@example.com"))
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, loginScreen.resultCode, loginScreen.resultIntent)
        // The fragment appears only after background work finishes, so the looper is driven until
        // then.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.container) != null }
        // The ticketing id is derived from the member credential: "arch.777.x" yields "777", while
        // in the next test "1.2345" is passed on unchanged.
        assertEquals(listOf("777", "Ada", "Lovelace", "ada@example.com"), calls.last())
        // The account data and the tickets view that follows it are handled on the main thread.
        assertTrue(onMainThread)
        // came_from is stored as the login origin.
        assertEquals(listOf("777", "home", "Ada"), listOf(TicketmasterHelper.ticketingId, TicketmasterHelper.loginOrigin, TicketmasterHelper.firstName))
        assertNotNull(TicketmasterHelper.token)
    }

    @Test
    fun storedTokenShowsTicketsAtOnceWithBrandingModulesBackAndMenuLogout() {
        // Signing in before opening stores a token, so the activity shows tickets at once and
        // starts no login screen.
        signIn("1.2345", "Bo")
        val activity = open(Intent().putExtra("event_id", "E1"))
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.container))
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // The credential call still arrives after background work, with the names that were not
        // typed passed as null.
        waitFor { calls.isNotEmpty() }
        assertEquals(listOf("1.2345", "Bo", null, null), calls.last())
        // The SDK's branding color comes from the persona's style_config.primary_color.
        assertEquals(Color.parseColor("#112233"), TMTicketsBrandingColor.getBrandingColor(activity))
        // An event list that contains the event_id from the intent opens that event's tickets
        // view.
        TicketsSDKSingleton.getEventListBusManager().publish(EventsData(EventData(listOf(EventInfo().apply { mEventId = "E1" })), null))
        assertEquals(EventTicketsView::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        val delegate = TicketsSDKSingleton.getModuleDelegate()!!
        // Only the id of each custom module matters here; the order's coordinates and ticket
        // source are fixed.
        fun modules(venue: String) = delegate.getCustomModulesLiveData(
            Order("E1", venue, OrderInfo(LatLng(1.0, 2.0)), listOf(Ticket("archtics")))).value!!.map { it.id }
        val configured = listOf("seat_upgrades", "directions", "more_ticket_actions", "invoices")
        // From the configured module list, "unknown" is dropped and "more_tickets" becomes
        // "more_ticket_actions". Concessions appear only for the venue matching the concessions
        // component's groupUuid V1.
        assertEquals(configured + "concessions", modules("V1"))
        assertEquals(configured, modules("V2"))

        val other = open()
        other.onBackPressed()
        assertTrue(other.isFinishing)
        // Back finishes the screen and opens the persona's initial deep link. The sequence drains
        // every started activity so that the last one is checked.
        assertEquals("alliance://home", generateSequence { shadowOf(app).nextStartedActivity }.last().dataString)

        // Runs a second of queued main-looper work before the logout action view is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        activity.mToolbar.menu.findItem(R.id.menu_logout).actionView!!.performClick()
        waitFor { activity.isFinishing }
        // Logout reaches the credential manager, finishes the screen and removes the stored
        // ARCHTICS token.
        assertEquals("logout", calls.last())
        assertNull(TMAuthentication.Builder().build(app).getToken(AuthSource.ARCHTICS))
    }
}
