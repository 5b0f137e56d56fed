package com.vallavel.alliance.data.models.user

/** The app user: an install-wide id, profile fields when known, and the user's tags. */
data class User(
    val id: String = "",
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val tags: List<String> = emptyList()
)
