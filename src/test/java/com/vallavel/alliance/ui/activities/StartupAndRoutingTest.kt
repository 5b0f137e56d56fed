/*
 * Drives app startup and link routing. The splash screen loads a persona and starts its initial
 * deep link. The single-pane drawer activity shows that link's content or hands it to a provider,
 * and the bottom navigation and drawer follow the current route. The persona configuration is
 * reset before and after each test so that none leaks between them. Two tests seed preferences,
 * the cached configuration file or the package version to steer the splash into recovery or a
 * forced update.
 */
package com.vallavel.alliance.ui.activities

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.sdks.rover.ui.NotificationCenterActivity
import com.vallavel.alliance.sdks.ticketmaster2.ui.TicketmasterActivity
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.ui.activities.recovery.RecoveryActivity
import com.vallavel.alliance.ui.activities.singlepane.SinglePaneDrawerActivity
import com.vallavel.alliance.ui.activities.splash.SplashComposeActivity
import com.vallavel.alliance.ui.activities.splash.SplashViewModel
import com.vallavel.alliance.ui.fragments.webview.AllianceWebViewFragment
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartupAndRoutingTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    @After
    fun reset() = AppPersonaProvider.setConfiguration(null)

    /**
     * Idles the main looper so that the splash's queued loading and navigation finish before any
     * check runs.
     */
    private fun splash(): SplashComposeActivity =
        Robolectric.buildActivity(SplashComposeActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

    private fun open(link: String) =
        Robolectric.buildActivity(SinglePaneDrawerActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()

    private fun BottomNavigationView.titles() = (0 until menu.size()).map { menu.getItem(it).title.toString() }
    private fun BottomNavigationView.checked() = (0 until menu.size()).map { menu.getItem(it) }.single { it.isChecked }.title

    @Test
    fun startOpensInitialDeepLinkScreenAndLinksReachTheirProviders() {
        assertTrue(splash().isFinishing)
        val next = shadowOf(app).nextStartedActivity
        assertEquals("alliance://open_alliance_webview?component_lookup_key=home", next.dataString)
        // The intent is resolved through the package manager, so the manifest must route this link
        // to the drawer activity.
        assertEquals(SinglePaneDrawerActivity::class.java.name, app.packageManager.resolveActivity(next, 0)!!.activityInfo.name)

        val screen = Robolectric.buildActivity(SinglePaneDrawerActivity::class.java, next).setup().get()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_container) is AllianceWebViewFragment)

        // Providers started by the splash took their hosts.
        val tickets = open("alliance://ticketmaster_manage_tickets").get()
        // The drawer activity finishes itself after handing a provider-owned link to that
        // provider's screen.
        assertTrue(tickets.isFinishing)
        assertEquals(TicketmasterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        open("alliance://rover_inbox")
        assertEquals(NotificationCenterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun bottomNavFollowsRouteAndMoreOpensDrawer() {
        val controller = open("alliance://open_alliance_webview?component_lookup_key=home")
        val activity = controller.get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.main_bottom_nav)!!
        assertEquals(listOf("Home", "Tickets", "News", "Inbox", "More"), nav.titles())
        assertEquals("Home", nav.checked())

        // A new intent on the same activity re-selects the tab for the new lookup key.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("alliance://open_alliance_webview?component_lookup_key=news")))
        assertEquals("News", nav.checked())
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("alliance://open_alliance_webview?component_lookup_key=shop")))
        // A key that has no tab of its own marks More as checked.
        assertEquals("More", nav.checked())

        // Triggers the bottom item with this id, which opens the start drawer.
        nav.menu.performIdentifierAction(45004, 0)
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        // The slide runs from the drawer's scroll steps, which only drawing would call here.
        repeat(40) { drawer.computeScroll(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        assertTrue(drawer.isDrawerOpen(Gravity.START))

        // A right-aligned menu moves the drawer to the right.
        val config = DataProvider.loadConfiguration(app, false)
        // Copies the loaded configuration, changing only the menu's rightAligned flag.
        AppPersonaProvider.setConfiguration(config.copy(persona = config.persona.copy(menu = config.persona.menu.copy(rightAligned = true))))
        val right = open("alliance://open_alliance_webview?component_lookup_key=home").get()
        val pane = right.findViewById<android.view.View>(R.id.nav_drawer_pane)!!
        // Reads the pane's layout gravity, which DrawerLayout uses to choose the side the pane
        // opens from.
        assertEquals(Gravity.RIGHT, (pane.layoutParams as DrawerLayout.LayoutParams).gravity)
    }

    @Test
    fun emptyPersonaLeadsToRecoveryAndForcesReload() {
        // Nothing asks for a fresh load: same version, same epoch, but the cached persona is empty.
        PreferenceUtil.put("installed_version_code", 1L)
        // Records the source's lastUpdatedEpoch as already seen.
        DataProvider.setPersistedLastUpdatedEpoch(DataProvider.fetchConfiguration(app).release.lastUpdatedEpoch)
        // An empty persona in the cache file is what the splash has to reject.
        File(app.filesDir, "app_configuration_cache.json").writeText("""{"persona": {}}""")

        assertTrue(splash().isFinishing)
        assertEquals(RecoveryActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The splash leaves this flag set so that the next start reloads instead of using the
        // cache.
        assertTrue(PreferenceUtil.getBoolean("force_reload_bad_data", false))

        // The next start reloads from the source and gets a good persona.
        splash()
        assertEquals("open_alliance_webview", shadowOf(app).nextStartedActivity.data!!.host)
        // A successful reload clears the flag.
        assertFalse(PreferenceUtil.getBoolean("force_reload_bad_data", true))
    }

    @Test
    fun forcedUpdateShowsDialogAndLoadsNoPersona() {
        // Lowers the installed versionCode to 0, which the splash treats as needing an update.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 0
        val activity = splash()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The update dialog stops startup before any persona is loaded or any screen is started.
        assertNull(ViewModelProvider(activity)[SplashViewModel::class.java].loadedPersona.value)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
