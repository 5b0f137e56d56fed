/*
 * FCMProviderManager feeds tokens and messages to push SDKs that implement this, and it calls
 * onMessageReceived only on the first receiver whose canHandleMessage returns true.
 */
package com.vallavel.alliance.sys.providers.interfaces.messaging

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.vallavel.alliance.data.models.extras.InboxMessage

/** A push SDK: receives tokens and the messages it claims, and keeps an inbox of them. */
interface PushProvider {
    var isMainProvider: Boolean
    var notificationChannelManager: NotificationChannelManager
    var supportsInboxCount: Boolean

    fun onTokenRefresh(token: String)

    /**
     * Receivers are asked in priority order; returning true makes this provider the only one to
     * receive the message.
     */
    fun canHandleMessage(message: RemoteMessage): Boolean

    fun onMessageReceived(message: RemoteMessage)

    fun onPermissionsGranted(permissions: ArrayList<String>)

    fun getUnreadMessageCount(callback: (count: Int) -> Unit)

    suspend fun getInboxMessages(): List<InboxMessage>

    fun markAllMessagesAsRead()

    fun deleteMessage(message: InboxMessage)

    fun handleInboxMessageClicked(context: Context, message: InboxMessage)
}
