// Stand-in for the Rover SDK's notification model (io.rover.sdk.notifications.domain).
package io.rover.sdk.notifications.domain

data class Notification(
    val id: String,
    val title: String,
    val body: String,
    val deeplink: String?,
    val isRead: Boolean
)
