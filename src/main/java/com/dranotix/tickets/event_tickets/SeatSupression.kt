package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton

/** Titles of the seat parts (section, row, seat) to show beside their values. */
interface SeatSupressionLabels {
    val section: String
    val row: String
    val seat: String
}

/** Which seat parts a ticket shows; a suppressed part has null title and value. */
data class SeatSupression(
    val specialCase: SpecialCase,
    val section: Item,
    val row: Item,
    val seat: Item
) {
    data class SpecialCase(val showGASideBanner: Boolean)
    data class Item(val title: String?, val value: String?)
}

/** Seat location row of a general-admission ticket on the US/CA host: the section label alone. */
data class TicketDetailsHostUSCAWithGA(val sectionLabel: String)

/**
 * Builds the seat parts of a ticket: empty parts are suppressed, and a general-admission ticket
 * shows the GA banner with its section only (it has no row or seat).
 */
class SeatSupressionManager(
    @Suppress("UNUSED_PARAMETER") configManager: ConfigManager,
    private val ticket: TmxEventTicketsResponseBody.EventTicket,
    private val labels: SeatSupressionLabels
) {
    operator fun invoke(): SeatSupression {
        val ga = ticket.mGeneralAdmission
        return SeatSupression(
            SeatSupression.SpecialCase(ga),
            item(labels.section, ticket.mSectionName),
            item(labels.row, ticket.mRowName.takeUnless { ga }),
            item(labels.seat, ticket.mSeatName.takeUnless { ga })
        )
    }

    private fun item(title: String, value: String?) =
        if (value.isNullOrEmpty()) SeatSupression.Item(null, null) else SeatSupression.Item(title, value)
}

/** True for HOST tickets while the SDK runs on the US (US and Canada) host. */
fun TmxEventTicketsResponseBody.EventTicket.isTicketHostUSCA(configManager: ConfigManager) =
    source == EventSource.HOST && configManager.hostEnvironment != TicketsSDKSingleton.HostEnvironment.UK

/** Joins the non-empty seat parts, e.g. "Section 101, Row B, Seat 7". */
fun getFormattedSeatInfoLabel(section: String, row: String, seat: String) =
    listOf(section, row, seat).filter { it.isNotEmpty() }.joinToString(", ")
