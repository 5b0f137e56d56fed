package com.vallavel.alliance.sys.providers

import com.google.firebase.messaging.RemoteMessage
import com.vallavel.alliance.sys.providers.interfaces.messaging.PushProvider

/**
 * Hands push tokens and messages to the registered push receivers, lowest priority number first;
 * a message goes only to the first receiver that claims it.
 */
object FCMProviderManager {
    private val receivers = ArrayList<Pair<Int, PushProvider>>()

    @Synchronized
    fun registerReceiverWithPriority(priority: Int, receiver: PushProvider) {
        receivers.add(priority to receiver)
        // sortBy is stable, so receivers with equal priority keep their registration order.
        receivers.sortBy { it.first }
    }

    fun onNewToken(token: String) {
        // Every receiver gets the token, not only the first.
        snapshot().forEach { it.onTokenRefresh(token) }
    }

    /** Returns whether a receiver claimed [message]. */
    fun onMessageReceived(message: RemoteMessage): Boolean {
        // Asks receivers in priority order and stops at the first that claims the message.
        val receiver = snapshot().firstOrNull { it.canHandleMessage(message) } ?: return false
        receiver.onMessageReceived(message)
        return true
    }

    /**
     * Copies under the lock, so callbacks run outside it and a registration during delivery cannot
     * disturb the loop.
     */
    @Synchronized
    private fun snapshot() = receivers.map { it.second }
}
