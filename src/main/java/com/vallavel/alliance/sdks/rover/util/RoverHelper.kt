/*
 * Supplies the Rover assemblers for core, notifications and Ticketmaster, all built with the given
 * context, for setting up the SDK.
 */
package com.vallavel.alliance.sdks.rover.util

import android.content.Context
import io.rover.sdk.core.Assembler
import io.rover.sdk.core.CoreAssembler
import io.rover.sdk.notifications.NotificationsAssembler
import io.rover.sdk.ticketmaster.TicketmasterAssembler

object RoverHelper {
    /** Core services first: the notification services use them. */
    fun getAssemblers(context: Context): Array<Assembler> =
        arrayOf(CoreAssembler(context), NotificationsAssembler(context), TicketmasterAssembler())
}
