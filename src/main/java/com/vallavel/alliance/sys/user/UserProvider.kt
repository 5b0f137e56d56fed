package com.vallavel.alliance.sys.user

import com.google.gson.Gson
import com.vallavel.alliance.data.models.user.User
import com.vallavel.alliance.sys.util.PreferenceUtil
import java.util.UUID

/** The current user, kept in preferences so it survives restarts. */
object UserProvider {
    private const val KEY = "user_model"

    private var current: User? = null

    /**
     * Assigning writes to preferences at once; null removes the stored user.
     */
    var user: User?
        get() = current
        set(value) {
            current = value
            PreferenceUtil.put(KEY, value?.let { Gson().toJson(it) })
        }

    private fun storedUser(): User? =
        PreferenceUtil.getString(KEY, null)?.let { Gson().fromJson(it, User::class.java) }

    /** Loads the stored user; on first start, creates one with a new install-wide id. */
    fun updateUserModelIfRequired() {
        if (user == null) user = storedUser() ?: User(id = UUID.randomUUID().toString())
    }

    /** Re-reads the stored user (profile and tags). */
    fun reloadUser(): User? {
        // Unlike the setter, this writes nothing; when nothing is stored, the in-memory user
        // stays.
        storedUser()?.let { current = it }
        return current
    }

    /** Keeps the id but drops profile and tags (sign out). */
    fun clearUserProfile() {
        // Does nothing while no user is loaded; the new User is saved through the setter.
        user?.let { user = User(id = it.id) }
    }
}
