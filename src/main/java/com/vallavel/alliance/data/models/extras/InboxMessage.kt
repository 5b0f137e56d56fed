package com.vallavel.alliance.data.models.extras

/** One message of a push SDK's inbox. */
data class InboxMessage(
    val id: String,
    val title: String,
    val body: String,
    val deeplink: String?,
    val isRead: Boolean
)
