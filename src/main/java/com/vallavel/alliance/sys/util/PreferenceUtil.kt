/*
 * Wraps one private SharedPreferences file. init must run before any put or get, or the lateinit
 * field throws. Writes end with apply, so they are visible to reads at once but reach disk
 * asynchronously.
 */
package com.vallavel.alliance.sys.util

import android.content.Context
import android.content.SharedPreferences

/** The app's key/value settings. */
object PreferenceUtil {
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences("alliance_preferences", Context.MODE_PRIVATE)
    }

    /** Stores a Boolean, Int, Long, Float or String (as text otherwise); null removes the key. */
    fun put(key: String, value: Any?) {
        prefs.edit().apply {
            // A Double or any other type falls to else and is stored as its string, so it must be
            // read back with getString.
            when (value) {
                null -> remove(key)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, value.toString())
            }
        }.apply()
    }

    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)

    fun getString(key: String, default: String?): String? = prefs.getString(key, default)
}
