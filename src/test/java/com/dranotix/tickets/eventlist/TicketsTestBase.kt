/*
 * Shared setup for screen tests. Before each test, a local tickets API server starts on the sample
 * data file, an authentication client and a tickets client are built and registered with
 * TicketsSDKSingleton, and any earlier session is logged out; the server stops after each test.
 * Tests call showEvents to sign in through the login activity's form and attach the events
 * fragment. They use idle, waitUntil and texts to run the main looper and read what is visible.
 */
package com.dranotix.tickets.eventlist

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMLoginActivity
import com.dranotix.tickets.R
import com.dranotix.tickets.ticketssdk.SessionExpiredHandler
import com.dranotix.tickets.ticketssdk.TicketsSDKClient
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.ticketsapi.TicketsApiServer
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * Hosts the events fragment and implements SessionExpiredHandler, recording the callback so that
 * tests can assert on it.
 */
class HostActivity : AppCompatActivity(), SessionExpiredHandler {
    var sessionExpired = false
    override fun onSessionExpired() {
        sessionExpired = true
    }
}

/** Runs the tickets API stand-in on localhost with the sample data, and signs in through the sign-in stand-in. */
@Config(qualifiers = "w400dp-h1000dp")
abstract class TicketsTestBase {
    val app: Application = RuntimeEnvironment.getApplication()
    lateinit var server: TicketsApiServer
    lateinit var auth: TMAuthentication

    @Before
    fun setUp() {
        startServer()
        auth = TMAuthentication.Builder().apiKey("key").build(app)
        TicketsSDKSingleton.setTicketsSdkClient(TicketsSDKClient.Builder().authenticationSDKClient(auth).build(app))
        // Logging out after the client is registered means each test starts signed out, whatever
        // earlier tests did.
        TicketsSDKSingleton.logout(app)
    }

    @After
    fun tearDown() = server.stop()

    fun startServer() {
        // The path is relative to the directory the tests run in. Tests call this again after stop
        // to bring the server back.
        server = TicketsApiServer(File("stubs/tickets-api-data.json")).apply { start() }
    }

    /**
     * Both values are captured lazily on first use, so network keeps the original active network
     * info and setOnline(true) can restore it after it was cleared.
     */
    private val connectivity by lazy { app.getSystemService(ConnectivityManager::class.java)!! }
    @Suppress("DEPRECATION")
    private val network by lazy { connectivity.activeNetworkInfo }

    @Suppress("DEPRECATION")
    fun setOnline(online: Boolean) = network.let { shadowOf(connectivity).setActiveNetworkInfo(if (online) it else null) }

    /** Signs in as [memberId] and shows the events screen in a host activity. */
    fun showEvents(memberId: String = "alliance.1001.fan"): Pair<HostActivity, EventsFragment> {
        val login = Robolectric.buildActivity(TMLoginActivity::class.java).setup().get()
        // The form is read by position: its second child is the member id field, and its first
        // Button child submits it.
        val form = login.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        (form.getChildAt(1) as EditText).setText(memberId)
        (0 until form.childCount).map(form::getChildAt).first { it is Button }.performClick()
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val events = TicketsSDKSingleton.getEventsFragment(host) as EventsFragment
        // commitNow attaches the fragment synchronously, so its view exists when this returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, events).commitNow()
        return host to events
    }

    fun EventsFragment.shown(): Fragment? = childFragmentManager.findFragmentById(R.id.tickets_events_container)

    fun EventsFragment.list() = shown() as TmxEventListView

    /**
     * Advances the Robolectric main looper by that much virtual time.
     */
    fun idle(ms: Long = 10) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls up to 500 times. Between checks it idles the looper for 10 ms and sleeps 5 ms of real
     * time so that work outside the main looper can progress. It fails the test if the condition
     * never holds.
     */
    fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            if (condition()) return
            idle()
            Thread.sleep(5)
        }
        fail("condition not met")
    }

    /**
     * Collects the text of visible TextViews depth first. A hidden view hides its whole subtree,
     * and other leaf views add nothing.
     */
    fun texts(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
