/*
 * Checks RoverProvider as wired into the app: push tokens and permissions reaching the Rover SDK,
 * pushes with a "rover" key landing in the inbox, the inbox screen, unread counts, deep link
 * routing, privacy consent and ticketing sign-in. setUp sets CoreModule.env with rover as push
 * provider and a domain, then runs init and onPostStartup before fetching the provider from
 * ProviderManager. After that, the Rover services that sdk resolves are available. Activities the
 * provider starts are read back from the application's shadow, one per started call.
 */
package com.vallavel.alliance.sdks.rover.providers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import com.vallavel.alliance.R
import com.vallavel.alliance.constants.TicketingProvider
import com.vallavel.alliance.data.models.extras.InboxMessage
import com.vallavel.alliance.sdks.judo.ui.JudoDebugScreenActivity
import com.vallavel.alliance.sdks.judo.ui.JudoExperienceActivity
import com.vallavel.alliance.sdks.rover.ui.NotificationCenterActivity
import com.vallavel.alliance.sys.bootstrap.AppParameters
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.bootstrap.Environment
import com.vallavel.alliance.sys.bootstrap.RoverParameters
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.FCMProviderManager
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.redux.Action
import com.vallavel.alliance.sys.redux.actions.NotificationOpenedAnalyticsAction
import com.vallavel.alliance.sys.user.helpers.UserPropertiesHelper
import com.vallavel.alliance.sys.util.ProviderHelper
import io.rover.sdk.core.DeviceIdentificationInterface
import io.rover.sdk.core.Rover
import io.rover.sdk.core.permissions.PermissionsNotifier
import io.rover.sdk.core.permissions.PermissionsNotifierInterface
import io.rover.sdk.core.privacy.PrivacyService
import io.rover.sdk.core.privacy.PrivacyService.TrackingMode
import io.rover.sdk.notifications.PushReceiver
import io.rover.sdk.notifications.PushReceiverInterface
import io.rover.sdk.ticketmaster.TicketmasterAuthorizer
import io.rover.sdk.ticketmaster.TicketmasterManager
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class RoverProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var provider: RoverProvider
    private lateinit var host: Activity

    @Before
    fun setUp() {
        CoreModule.env = Environment(AppParameters(pushProvider = "rover"), RoverParameters("judo.example"))
        RoverProvider.init(app)
        RoverProvider.onPostStartup(app)
        provider = ProviderManager.getSdkProvider("rover") as RoverProvider
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Resolves a service from the shared Rover container; either !! fails the test if Rover is not
     * set up or the type is not registered.
     */
    private fun <T : Any> sdk(type: Class<T>) = Rover.failableShared!!.resolve(type)!!

    /**
     * Builds an FCM message whose "rover" entry is a JSON string holding a notification object,
     * and returns whether FCMProviderManager claimed it; with a null link, JSONObject.put leaves
     * out the deeplink key.
     */
    private fun push(id: String, title: String = "T$id", body: String = "B$id", link: String? = null) =
        FCMProviderManager.onMessageReceived(RemoteMessage(bundleOf("rover" to JSONObject().put("notification",
            JSONObject().put("id", id).put("title", title).put("body", body).put("deeplink", link)).toString())))

    /**
     * Starts at -1 so a callback that never ran shows up as a wrong count; the value is read right
     * after the call, so the callback must run before getUnreadMessageCount returns.
     */
    private fun unread(): Int {
        var count = -1
        provider.getUnreadMessageCount { count = it }
        return count
    }

    /**
     * runBlocking lets the suspending getInboxMessages run on the test thread.
     */
    private fun inbox() = runBlocking { provider.getInboxMessages() }

    /**
     * nextStartedActivity removes the intent it returns, so each call gives the next started
     * activity, or null when none is left.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun pushMessageShowsInInboxScreenAndOpeningItIsTracked() {
        // The new token reaches Rover's push receiver, and the user's push id becomes Rover's
        // installation identifier.
        FCMProviderManager.onNewToken("token-1")
        assertEquals("token-1", (sdk(PushReceiverInterface::class.java) as PushReceiver).pushToken)
        assertEquals(sdk(DeviceIdentificationInterface::class.java).installationIdentifier, UserPropertiesHelper.pushId)
        provider.onPermissionsGranted(arrayListOf("android.permission.POST_NOTIFICATIONS"))
        assertEquals(setOf("android.permission.POST_NOTIFICATIONS"),
            (sdk(PermissionsNotifierInterface::class.java) as PermissionsNotifier).granted)

        // The push is claimed, and the rover_inbox deep link, routed through ProviderManager,
        // starts NotificationCenterActivity; the screen is then built from that intent.
        assertTrue(push("n1", "Match day", "Gates open", "alliance://tickets"))
        assertTrue(ProviderManager.handleDeepLink(host, Uri.parse("alliance://rover_inbox"), bundleOf()))
        val intent = started()!!
        assertEquals(NotificationCenterActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(NotificationCenterActivity::class.java, intent).setup().get()
        val count = screen.findViewById<TextView>(R.id.rover_unread_count)!!
        assertEquals("1 unread", count.text.toString())
        val row = screen.findViewById<LinearLayout>(R.id.rover_inbox_list)!!.getChildAt(0)
        assertEquals("Match day", row.findViewById<TextView>(R.id.rover_message_title)!!.text.toString())

        // Actions are collected only while the row is clicked: opening the unread message
        // dispatches one analytics action titled "title - body", starts its deeplink and marks it
        // read, which the counter shows at once.
        val actions = mutableListOf<Action>()
        val listener: (Action) -> Unit = { actions += it }
        CoreModule.mainStore.subscribe(listener)
        row.performClick()
        CoreModule.mainStore.unsubscribe(listener)
        assertEquals(listOf(NotificationOpenedAnalyticsAction("Match day - Gates open")),
            actions.filterIsInstance<NotificationOpenedAnalyticsAction>())
        assertEquals("alliance://tickets", started()!!.dataString)
        assertEquals("0 unread", count.text.toString())
        assertTrue(inbox().single().isRead)
    }

    @Test
    fun onlyMessagesWithRoverKeyAreClaimed() {
        // A message without the "rover" key is not claimed and adds nothing to the inbox.
        assertFalse(FCMProviderManager.onMessageReceived(RemoteMessage(bundleOf("title" to "other sdk"))))
        assertEquals(0, inbox().size)
        assertTrue(push("a"))
        assertEquals(listOf("a"), inbox().map { it.id })
    }

    @Test
    fun consentZeroAnonymisesOtherValuesRestoreDefault() {
        val privacy = sdk(PrivacyService::class.java)
        // Consent 0 gives Anonymized, and any other value, here 1 and 7, gives Default; going back
        // to 0 after 1 shows the mode switches each time.
        for ((status, mode) in listOf(0 to TrackingMode.Anonymized, 1 to TrackingMode.Default,
            0 to TrackingMode.Anonymized, 7 to TrackingMode.Default)) {
            AlliancePrivacyUtil.onConsentChanged("rover", status)
            assertEquals(mode, privacy.trackingMode)
        }
    }

    @Test
    fun unreadCountFollowsDeleteAndMarkAllRead() {
        // The inbox lists the newest first: after pushes a, b, c and deleting b, the order is c,
        // a; a push after markAllMessagesAsRead counts as unread again.
        listOf("a", "b", "c").forEach { push(it) }
        assertEquals(3, unread())
        provider.deleteMessage(inbox().first { it.id == "b" })
        assertEquals(listOf("c", "a"), inbox().map { it.id })
        assertEquals(2, unread())
        provider.markAllMessagesAsRead()
        assertEquals(0, unread())
        assertTrue(inbox().all { it.isRead })
        push("d")
        assertEquals(1, unread())
    }

    @Test
    fun deepLinkHostsAreCheckedInOrder() {
        // With the domain parameter set to "rover", the https link on app.rover.io is routed to
        // JudoExperienceActivity; the clips case below uses the "judo.example" domain.
        CoreModule.env = CoreModule.env.copy(roverParameters = RoverParameters("rover"))
        fun open(link: String, url: String? = null): Intent? {
            provider.handleDeepLink(host, Uri.parse(link), bundleOf("url" to url))
            return started()
        }
        assertEquals(JudoDebugScreenActivity::class.java.name, open("alliance://rover-judo-debug")!!.component!!.className)
        // The host is matched regardless of case, so ROVER_INBOX still opens the inbox.
        assertEquals(NotificationCenterActivity::class.java.name, open("alliance://ROVER_INBOX")!!.component!!.className)
        // rover_modal opens the url extra with EXTRA_MODAL true, while a link on the domain itself
        // opens without it.
        val modal = open("alliance://rover_modal", "https://judo.example/e1")!!
        assertEquals("https://judo.example/e1", modal.dataString)
        assertTrue(modal.getBooleanExtra(JudoExperienceActivity.EXTRA_MODAL, false))
        val domain = open("https://app.rover.io/e2")!!
        assertEquals(JudoExperienceActivity::class.java.name, domain.component!!.className)
        assertEquals("https://app.rover.io/e2", domain.dataString)
        assertFalse(domain.getBooleanExtra(JudoExperienceActivity.EXTRA_MODAL, true))

        CoreModule.env = CoreModule.env.copy(roverParameters = RoverParameters("judo.example"))
        assertEquals("https://judo.example/e3", open("alliance://rover_clips", "https://judo.example/e3")!!.dataString)
        // rover_clips without a url extra starts nothing.
        assertNull(open("alliance://rover_clips"))
    }

    @Test
    fun inboxMessageWithoutDeeplinkIsIgnored() {
        // A null and an empty deeplink both start no activity.
        for (link in listOf(null, "")) {
            provider.handleInboxMessageClicked(host, InboxMessage("x", "t", "b", link, false))
            assertNull(started())
        }
    }

    @Test
    fun ticketingSignInAndOutReachRover() {
        // Signing in through ProviderHelper passes the member id to Rover's TicketmasterManager,
        // and signing out sets it back to null.
        val manager = sdk(TicketmasterAuthorizer::class.java) as TicketmasterManager
        ProviderHelper.ticketingLoginWithCredentials(TicketingProvider.TICKETMASTER, "member-9", null, null, null)
        assertEquals("member-9", manager.ticketmasterId)
        ProviderHelper.ticketingLogout(TicketingProvider.TICKETMASTER)
        assertNull(manager.ticketmasterId)
    }
}
