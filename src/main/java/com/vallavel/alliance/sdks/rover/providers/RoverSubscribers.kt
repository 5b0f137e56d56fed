package com.vallavel.alliance.sdks.rover.providers

import com.vallavel.alliance.data.models.extras.InboxMessage
import io.rover.sdk.core.Rover
import io.rover.sdk.notifications.domain.Notification
import io.rover.sdk.notifications.ui.concerns.NotificationStoreInterface
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber
import kotlin.coroutines.resume

/** Hands the unread count to [callback] once. */
class UnreadMessageCountSubscriber(
    private var isComplete: Boolean,
    private val callback: (count: Int) -> Unit
) : (Int) -> Unit {
    /**
     * isComplete comes from the constructor, so passing true means the callback never runs.
     */
    override fun invoke(count: Int) {
        if (!isComplete) {
            isComplete = true
            callback(count)
        }
    }
}

/** Resumes with the store's notifications as inbox messages; later emissions are ignored. */
class InboxNotificationsSubscriber(
    private val continuation: CancellableContinuation<List<InboxMessage>>
) : (List<Notification>) -> Unit {
    override fun invoke(notifications: List<Notification>) {
        // A continuation may resume only once. isActive skips later emissions and a cancelled
        // caller.
        if (continuation.isActive) {
            continuation.resume(notifications.map {
                InboxMessage(it.id, it.title, it.body, it.deeplink, it.isRead)
            })
        }
    }
}

/** A failing inbox read gives an empty inbox. */
class InboxErrorHandler(
    private val continuation: CancellableContinuation<List<InboxMessage>>
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error, "Reading the Rover inbox failed")
        // Same guard: an error after the list was delivered, or after cancellation, resumes
        // nothing.
        if (continuation.isActive) continuation.resume(emptyList())
    }
}

/** Picks the notifications that are still unread. */
object MarkAllMessagesMapper : (List<Notification>) -> List<Notification> {
    override fun invoke(notifications: List<Notification>) = notifications.filter { !it.isRead }
}

/**
 * Marks each given notification read. Does nothing when Rover is not set up.
 */
object MarkAllMessagesSubscriber : (List<Notification>) -> Unit {
    override fun invoke(unread: List<Notification>) {
        val store = Rover.failableShared?.resolve(NotificationStoreInterface::class.java) ?: return
        unread.forEach { store.markRead(it) }
    }
}

/** Finds the notification behind [message], null when the store no longer has it. */
class DeleteMessageMapper(private val message: InboxMessage) : (List<Notification>) -> Notification? {
    override fun invoke(notifications: List<Notification>) = notifications.firstOrNull { it.id == message.id }
}

/**
 * A null from DeleteMessageMapper deletes nothing.
 */
class DeleteMessageSubscriber(private val store: NotificationStoreInterface) : (Notification?) -> Unit {
    override fun invoke(notification: Notification?) {
        notification?.let { store.delete(it) }
    }
}

/** Tracks the opened notification [id] found in the store (nothing is tracked when it is not). */
class NotificationOpenedSubscriber(
    private val provider: RoverProvider,
    private val id: Any?
) : (List<Notification>) -> Unit {
    override fun invoke(notifications: List<Notification>) {
        // Gets null when no notification has the id.
        provider.trackNotification(notifications.firstOrNull { it.id == id })
    }
}
