// Stand-in for the Rover SDK's push receiver (io.rover.sdk.notifications): the push token and
// push data whose "rover" key (JSON {"notification": {id, title, body, deeplink}}) becomes a
// stored notification.
package io.rover.sdk.notifications

import android.content.Context
import io.rover.sdk.core.Assembler
import io.rover.sdk.core.Rover
import io.rover.sdk.core.events.EventQueueServiceInterface
import io.rover.sdk.notifications.domain.Notification
import io.rover.sdk.notifications.ui.concerns.NotificationOpenInterface
import io.rover.sdk.notifications.ui.concerns.NotificationStore
import io.rover.sdk.notifications.ui.concerns.NotificationStoreInterface
import org.json.JSONObject
import java.util.UUID

interface PushReceiverInterface {
    fun onTokenRefresh(token: String?)
    fun onMessageReceivedData(parameters: Map<String, String>)
}

class PushReceiver(private val store: NotificationStore) : PushReceiverInterface {
    var pushToken: String? = null
        private set

    override fun onTokenRefresh(token: String?) {
        pushToken = token
    }

    override fun onMessageReceivedData(parameters: Map<String, String>) {
        val payload = parameters["rover"] ?: return
        val json = JSONObject(payload).getJSONObject("notification")
        store.add(
            Notification(
                json.optString("id").ifEmpty { UUID.randomUUID().toString() },
                json.optString("title"),
                json.optString("body"),
                json.optString("deeplink").ifEmpty { null },
                false
            )
        )
    }
}

/** The notification services; needs the core services assembled first. */
class NotificationsAssembler(private val context: Context) : Assembler {
    override fun assemble(rover: Rover) {
        val store = NotificationStore(context, rover.resolve(EventQueueServiceInterface::class.java)!!)
        rover.register(NotificationStoreInterface::class.java, store)
        rover.register(NotificationOpenInterface::class.java, store)
        rover.register(PushReceiverInterface::class.java, PushReceiver(store))
    }
}
