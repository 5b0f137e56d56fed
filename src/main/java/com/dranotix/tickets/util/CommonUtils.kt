package com.dranotix.tickets.util

import android.content.Context

/**
 * Both checks are substring matches, so any package name containing the word counts.
 */
object CommonUtils {
    /** Whether the host app is a Ticketmaster app, told by its package name. */
    @JvmStatic
    fun checkIfTmApp(context: Context) = context.packageName.contains("ticketmaster")

    /** Whether the host app is a Live Nation app, told by its package name. */
    @JvmStatic
    fun checkIfLnApp(context: Context) = context.packageName.contains("livenation")
}
