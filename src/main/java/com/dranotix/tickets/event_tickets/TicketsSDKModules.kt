package com.dranotix.tickets.event_tickets

import android.content.Context
import com.dranotix.tickets.util.locale.WebActionPrefix
import com.dranotix.tickets.util.locale.WebLocaleType
import com.dranotix.tickets.util.locale.getBaseHostUrl

/** A card shown with an order's tickets: its key, its title and the link its button opens. */
open class TicketsSDKModule(val id: String, val title: String, val link: String?)

class MoreTicketActionsModule(eventId: String) : TicketsSDKModule(
    "more_ticket_actions", "More Ticket Actions",
    getBaseHostUrl(null, WebActionPrefix.ORDERS, WebLocaleType.US) + "/event/$eventId"
)

class InvoiceModule : TicketsSDKModule(
    "invoices", "Invoices", getBaseHostUrl(null, WebActionPrefix.ORDERS, WebLocaleType.US) + "/invoices"
)

/** Directions to the venue; no link when its location is unknown. */
class DirectionsModule(context: Context, private val latitude: Double?, private val longitude: Double?) {
    fun build() = TicketsSDKModule(
        "directions", "Directions",
        if (latitude != null && longitude != null) "geo:$latitude,$longitude?q=$latitude,$longitude" else null
    )
}

/** North American web pages: Archtics tickets are managed on the account manager host, others on the orders host. */
class NAMWebPageSettings(context: Context, source: String?) {
    val host = getBaseHostUrl(
        context, if (source == "archtics") WebActionPrefix.IOMEDIA else WebActionPrefix.ORDERS, WebLocaleType.US
    )
}

class SeatUpgradesModule(context: Context, private val settings: NAMWebPageSettings, private val eventId: String) {
    fun build() = TicketsSDKModule("seat_upgrades", "Seat Upgrades", "${settings.host}/event/$eventId/upgrades")
}
