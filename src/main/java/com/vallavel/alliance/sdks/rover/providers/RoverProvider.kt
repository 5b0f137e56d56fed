/*
 * Wraps the Rover SDK as the app's push, inbox, deep-link and debug provider. The companion init
 * builds one instance and registers it with ProviderManager under several deep-link hosts and with
 * FCMProviderManager. Building an instance initializes Rover, starts analytics, subscribes to
 * tracked events and creates a JudoProvider. onPostStartup later looks that registered instance up
 * by "rover" to sync the push id and attach the privacy observer, so init must run first. Most
 * operations resolve a Rover service through Rover.failableShared and quietly do nothing when the
 * lookup yields null, while inbox work goes through the notification store's streams and small
 * subscriber and mapper classes.
 */
package com.vallavel.alliance.sdks.rover.providers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.vallavel.alliance.data.models.extras.InboxMessage
import com.vallavel.alliance.sdks.judo.providers.JudoProvider
import com.vallavel.alliance.sdks.judo.ui.JudoDebugScreenActivity
import com.vallavel.alliance.sdks.rover.ui.NotificationCenterActivity
import com.vallavel.alliance.sdks.rover.util.RoverHelper
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.data.SdkInformation
import com.vallavel.alliance.sys.extensions.dispatchMainThread
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.privacy.interfaces.PrivacySettingObserver
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.FCMProviderManager
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.IDebugLauncher
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import com.vallavel.alliance.sys.providers.interfaces.TicketingCredentialManager
import com.vallavel.alliance.sys.providers.interfaces.UserAttributeProvider
import com.vallavel.alliance.sys.providers.interfaces.messaging.ITicketingCredentialManager
import com.vallavel.alliance.sys.providers.interfaces.messaging.IUserAttributeManager
import com.vallavel.alliance.sys.providers.interfaces.messaging.NotificationChannelManager
import com.vallavel.alliance.sys.providers.interfaces.messaging.PushProvider
import com.vallavel.alliance.sys.redux.actions.NotificationOpenedAnalyticsAction
import com.vallavel.alliance.sys.user.helpers.UserPropertiesHelper
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.google.firebase.messaging.RemoteMessage

import io.rover.sdk.core.Core
import io.rover.sdk.core.Rover
import io.rover.sdk.core.events.EventQueueServiceInterface
import io.rover.sdk.core.permissions.PermissionsNotifierInterface
import io.rover.sdk.core.privacy.PrivacyService
import io.rover.sdk.core.streams.doOnError
import io.rover.sdk.core.streams.first
import io.rover.sdk.core.streams.map
import io.rover.sdk.core.streams.subscribe
import io.rover.sdk.notifications.PushReceiverInterface
import io.rover.sdk.notifications.domain.Notification
import io.rover.sdk.notifications.ui.concerns.NotificationStoreInterface

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import timber.log.Timber

/**
 * The constructor is private, so instances come from create or init; only init registers one, and
 * onPostStartup can find only that registered instance.
 */
class RoverProvider private constructor(c: Context) : PushProvider, LaunchableSdkProvider, DeepLinkable, IDebugLauncher, ITicketingCredentialManager,
    IUserAttributeManager {

    var judoProvider: JudoProvider? = null

    private val mContext = c.applicationContext
    /**
     * Starts as the Default mode name; updateSDKConsent replaces it with the mode it applies, and
     * the privacy observer reports this value back.
     */
    private var mConsentStatus: String = PrivacyService.TrackingMode.Default.name

    /**
     * True only when the app parameters name "rover" as the push provider; it is computed once,
     * when the instance is built.
     */
    override var isMainProvider = CoreModule.env.appParameters.pushProvider == "rover"
    override var userAttributeProvider: UserAttributeProvider = RoverUserAttributeProvider()
    override var notificationChannelManager: NotificationChannelManager = RoverNotificationChannelManager(c.applicationContext)
    override var ticketingProvider: TicketingCredentialManager = RoverTicketingProvider()
    override var supportsInboxCount: Boolean = true

    /**
     * Nothing here registers this observer; onPostStartup does, so consent changes reach the SDK
     * only after that call.
     */
    private val mPrivacySettingObserver = object : PrivacySettingObserver {
        override fun onPrivacySettingChanged(status: Int) {
            updateSDKConsent(status)
        }

        override fun getCurrentSDKPrivacyStatus(): String {
            return mConsentStatus
        }
    }

    init {
        Rover.installSaneGlobalHttpCache(mContext)
        // registerNotificationListener resolves the event queue from the shared instance, so
        // initialize must come first; otherwise the lookup returns null and no subscription is
        // ever made.
        Rover.initialize(*RoverHelper.getAssemblers(mContext))

        RoverAnalyticsProvider.start()
        registerNotificationListener()
        judoProvider = JudoProvider(mContext)
    }

    /**
     * The token is forwarded only when both the shared instance and its push receiver resolve;
     * otherwise it is dropped.
     */
    override fun onTokenRefresh(token: String) {
        Rover.failableShared?.resolve(PushReceiverInterface::class.java)?.onTokenRefresh(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Rover.failableShared?.resolve(PushReceiverInterface::class.java)
            ?.onMessageReceivedData(message.data)
    }


    /**
     * Status 0 maps to Anonymized, and 1 or any other value maps to Default, so status 2 reaches
     * the else branch and yields Default. mConsentStatus is set even when no shared instance
     * exists, so the reported status can differ from what the SDK holds.
     */
    private fun updateSDKConsent(status: Int) {
        LogStash.d("Updating Consent Status for rover to ${status}", "RoverProvider.kt", "updateSDKConsent", "OneTrust", "Consent Updated", "OneTrust")
        when (status) {
            0 -> {
                Timber.d("OneTrust-Rover onPrivacyStatusChanged $status = Anonymized")
                Rover.failableShared?.let {
                    Core.setTrackingMode(it, PrivacyService.TrackingMode.Anonymized)
                }
                mConsentStatus = PrivacyService.TrackingMode.Anonymized.name
            }

            1 -> {
                Timber.d("OneTrust-Rover onPrivacyStatusChanged $status = Default")
                Rover.failableShared?.let {
                    Core.setTrackingMode(it, PrivacyService.TrackingMode.Default)
                }
                mConsentStatus = PrivacyService.TrackingMode.Default.name
            }

            else -> {
                Timber.d("OneTrust-Rover onPrivacyStatusChanged $status =  Default")
                Rover.failableShared?.let {
                    Core.setTrackingMode(it, PrivacyService.TrackingMode.Default)
                }
                mConsentStatus = PrivacyService.TrackingMode.Default.name
            }
        }
    }

    /**
     * first() limits the subscription to the store's first unread-count value; if the store can't
     * be resolved, the callback is never invoked.
     */
    override fun getUnreadMessageCount(callback: (count: Int) -> Unit) {
        var isComplete = false
        Rover.failableShared?.resolve(NotificationStoreInterface::class.java)?.unreadCount()
            ?.first()?.subscribe(
                UnreadMessageCountSubscriber(
                    isComplete,
                    callback
                )
            )
    }

    /**
     * Suspends until the subscriber or the error handler resumes the continuation. When no store
     * resolves, it resumes at once with an empty list.
     */
    override suspend fun getInboxMessages(): List<InboxMessage> =
        suspendCancellableCoroutine { continuation ->
            val notificationStoreInterface =
                Rover.failableShared?.resolve(NotificationStoreInterface::class.java)
            if (notificationStoreInterface != null) {
                notificationStoreInterface.notifications().doOnError { throwable ->
                        InboxErrorHandler(continuation).invoke(throwable)
                    }
                    .subscribe(InboxNotificationsSubscriber(continuation))
            } else {
                // Resuming a continuation that is no longer active would throw, so that case only
                // logs a warning.
                if (continuation.isActive) {
                    continuation.resume(ArrayList())
                } else {
                    Timber.w("getInboxMessages() - Already resumed and returning null")
                }
            }
        }

    /**
     * Takes the first notification list, maps it through MarkAllMessagesMapper and subscribes to
     * one result; nothing happens without a store.
     */
    override fun markAllMessagesAsRead() {
        Rover.failableShared?.resolve(NotificationStoreInterface::class.java)?.notifications()
            ?.first()?.map(MarkAllMessagesMapper)
            ?.first()?.subscribe(MarkAllMessagesSubscriber)
    }

    override fun deleteMessage(message: InboxMessage) {
        val notificationsStoreInterface =
            Rover.failableShared?.resolve(NotificationStoreInterface::class.java)
        // The store is also handed to DeleteMessageSubscriber so it can act on the mapped result;
        // a null store skips the whole chain.
        notificationsStoreInterface?.notifications()?.first()
            ?.map(DeleteMessageMapper(message))
            ?.subscribe(DeleteMessageSubscriber(notificationsStoreInterface))

    }

    override fun launch(context: Context?, args: Bundle?) {
        context?.let {
            launchRoverInbox(it)
        }
    }

    /**
     * Exact hosts are compared ignoring case, so "Rover_Inbox" also opens the inbox. Any host
     * containing the associated domain goes to launchJudoWithUri. Everything else, such as the
     * registered "rover_clips" and "rover_deeplink_launcher" hosts, falls through to launchJudo
     * with args.
     */
    override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
        context?.let {
            if (uri.host.equals("rover-judo-debug", true)) {
                loadDebugScreen(it)
            } else if (uri.host.equals("rover_inbox", true)) {
                launchRoverInbox(it)
            } else if (uri.host.equals("rover_modal", true)) {
                judoProvider?.launchJudoWithModal(it, args)
            } else if (uri.host?.contains(
                    CoreModule.env.roverParameters.judoAssociatedDomain,
                    true
                ) == true
            ) {
                judoProvider?.launchJudoWithUri(it, uri);
            } else {
                judoProvider?.launchJudo(it, args)
            }
        }
    }

    private fun launchRoverInbox(context: Context) {
        context.startActivity(
            Intent(
                context,
                NotificationCenterActivity::class.java
            )
        )
    }

    /**
     * Each permission is forwarded on its own; none are forwarded when the notifier can't be
     * resolved.
     */
    override fun onPermissionsGranted(permissions: ArrayList<String>) {
        for (p in permissions) {
            Rover.failableShared?.resolve(PermissionsNotifierInterface::class.java)?.permissionGranted(p)
        }
    }

    /**
     * The single entry's press action opens a component deep link with host "rover-judo-debug",
     * which handleDeepLink routes to loadDebugScreen.
     */
    override fun getSdkInformation(): List<SdkInformation> {
        val listOfInfo = ArrayList<SdkInformation>()
        val sdkInfo = SdkInformation(
            "Rover Core SDK",
            "4.6.0",
            "io.rover.core",
            DebugInfoPressAction.LAUNCH_SDK_DEBUG,
            UriProvider.createComponentDeeplink("rover-judo-debug").toString()
        )

        listOfInfo.add(sdkInfo)

        return listOfInfo
    }

    /**
     * Claims a push only when its data payload has a "rover" key; init registers this receiver
     * with priority 1.
     */
    override fun canHandleMessage(message: RemoteMessage): Boolean {
        return message.data.containsKey("rover")
    }

    override fun loadDebugScreen(context: Context?) {
        context?.let {
            it.startActivity(Intent(it, JudoDebugScreenActivity::class.java))
        }
    }

    /**
     * Each tracked event named "Notification Opened" triggers a one-shot read of the current
     * notifications. The id comes from the event's "notification" attribute map and is null when
     * that attribute is missing or not a map.
     */
    private fun registerNotificationListener() {
        Rover.failableShared?.resolve(EventQueueServiceInterface::class.java)
            ?.getTrackedEvents()?.subscribe { event ->
                if (event.name.equals("Notification Opened")) {
                    val innerMap = (event.attributes["notification"] as? Map<*,*>)
                    val id = innerMap?.get("id")
                    Rover.failableShared?.resolve(NotificationStoreInterface::class.java)?.notifications()
                        ?.first()?.subscribe(NotificationOpenedSubscriber(this@RoverProvider, id))
                }
            }
    }

    override fun handleInboxMessageClicked(context: Context, message: InboxMessage) {
        if (!message.deeplink.isNullOrEmpty()) {
            PackageUtils.safeLaunchUrl(context, message.deeplink)
        }
    }

    /**
     * Null notifications are ignored. Otherwise the action is dispatched on the main thread with
     * "title - body", so title "Sale" and body "Today" give "Sale - Today".
     */
    internal fun trackNotification(notification: Notification?) {
        if (notification != null) {
            CoreModule.mainStore.dispatchMainThread(
                NotificationOpenedAnalyticsAction(
                    message = notification.title + " - " + notification.body
                )
            )
        }
    }

    companion object {
        /**
         * Builds an instance without registering it; each call still runs the full init block,
         * including Rover.initialize.
         */
        @JvmStatic
        fun create(context: Context): RoverProvider {
            return RoverProvider(context)
        }

        @JvmStatic
        fun init(context: Context) {
            // One instance serves every host below, so handleDeepLink receives links for all of
            // them; the configured associated domain is also registered as a host key.
            val rp = RoverProvider(context)

            ProviderManager.addSdkProvider("rover", rp)
            ProviderManager.registerDeepLinkable("rover_inbox", rp)
            ProviderManager.registerDeepLinkable("rover_clips", rp)
            ProviderManager.registerDeepLinkable("rover_deeplink_launcher", rp)
            ProviderManager.registerDeepLinkable("rover_modal", rp)
            ProviderManager.registerDeepLinkable(
                CoreModule.env.roverParameters.judoAssociatedDomain,
                rp
            )
            ProviderManager.registerDeepLinkable(
                "rover-judo-debug",
                rp
            )

            FCMProviderManager.registerReceiverWithPriority(1, rp)
        }

        @JvmStatic
        fun onPostStartup(context: Context) {
            // The safe cast yields null if init never ran or the provider stored under "rover" is
            // another type, and then nothing below runs.
            val rp = ProviderManager.getSdkProvider("rover") as? RoverProvider

            rp?.let {
                // Set notificationUuid
                it.userAttributeProvider.getUUID()?.let { uuid ->
                    UserPropertiesHelper.updatePushId(uuid)
                }

                // This registration connects privacy changes to updateSDKConsent through the
                // observer.
                AlliancePrivacyUtil.registerObserverForPrivacyGUIDUpdates(
                    "rover",
                    it.mPrivacySettingObserver
                )
            }
        }
    }
}
