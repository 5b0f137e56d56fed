/*
 * Passes debug, info and error messages with their tags straight to Android's log, and can be
 * called statically from Java.
 */
package com.dranotix.tickets.util

/** The tickets library's log. */
object Log {
    @JvmStatic
    fun d(tag: String?, message: String) { android.util.Log.d(tag, message) }

    @JvmStatic
    fun i(tag: String?, message: String) { android.util.Log.i(tag, message) }

    @JvmStatic
    fun e(tag: String?, message: String) { android.util.Log.e(tag, message) }
}
