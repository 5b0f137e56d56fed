// Stand-in for the Rover SDK's notification store (io.rover.sdk.notifications.ui.concerns): the
// inbox kept in shared preferences, newest first.
package io.rover.sdk.notifications.ui.concerns

import android.content.Context
import io.rover.sdk.core.events.Event
import io.rover.sdk.core.events.EventQueueServiceInterface
import io.rover.sdk.core.streams.Publisher
import io.rover.sdk.core.streams.Subject
import io.rover.sdk.core.streams.map
import io.rover.sdk.notifications.domain.Notification
import org.json.JSONArray
import org.json.JSONObject

interface NotificationStoreInterface {
    fun notifications(): Publisher<List<Notification>>
    fun unreadCount(): Publisher<Int>
    fun markRead(notification: Notification)
    fun delete(notification: Notification)
}

interface NotificationOpenInterface {
    /** Marks the stored notification [id] read and tracks a "Notification Opened" event. */
    fun notificationOpened(id: String)
}

class NotificationStore(context: Context, private val events: EventQueueServiceInterface) :
    NotificationStoreInterface, NotificationOpenInterface {
    private val prefs = context.getSharedPreferences("io.rover.notifications.store", Context.MODE_PRIVATE)
    private val subject = Subject<List<Notification>>(replay = true)
    private var current: List<Notification> = load()

    init {
        subject.onNext(current)
    }

    override fun notifications(): Publisher<List<Notification>> = subject

    override fun unreadCount(): Publisher<Int> = subject.map { list -> list.count { !it.isRead } }

    override fun markRead(notification: Notification) =
        update(current.map { if (it.id == notification.id) it.copy(isRead = true) else it })

    override fun delete(notification: Notification) = update(current.filter { it.id != notification.id })

    fun add(notification: Notification) =
        update(listOf(notification) + current.filter { it.id != notification.id })

    override fun notificationOpened(id: String) {
        val notification = current.firstOrNull { it.id == id } ?: return
        markRead(notification)
        events.trackEvent(
            Event("Notification Opened", mapOf("notification" to mapOf("id" to id), "source" to "notificationCenter"))
        )
    }

    @Synchronized
    private fun update(list: List<Notification>) {
        current = list
        prefs.edit().putString(KEY, JSONArray(list.map { n ->
            JSONObject().put("id", n.id).put("title", n.title).put("body", n.body)
                .put("deeplink", n.deeplink).put("isRead", n.isRead)
        }).toString()).apply()
        subject.onNext(list)
    }

    private fun load(): List<Notification> {
        val array = JSONArray(prefs.getString(KEY, "[]"))
        return (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            Notification(
                o.getString("id"), o.getString("title"), o.getString("body"),
                o.optString("deeplink").ifEmpty { null }, o.getBoolean("isRead")
            )
        }
    }

    private companion object {
        const val KEY = "notifications"
    }
}
