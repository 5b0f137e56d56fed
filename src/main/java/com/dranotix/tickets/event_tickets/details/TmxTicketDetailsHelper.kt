/*
 * Builds the ordered label/value rows for a ticket details page from one ticket entry.
 * getTicketData creates one mutable list and passes it through a fixed chain of add helpers, so
 * the order of those calls sets the display order. Each helper appends zero or more pairs and
 * mostly skips a row when its source field is null or empty. Most values are strings, but some are
 * objects: a TicketDetailsHostUSCAWithGA item, or a list of price breakdown entries ending in a
 * computed total. That is why the value type is a star projection.
 */
package com.dranotix.tickets.event_tickets.details

import android.content.Context
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.SeatSupressionLabels
import com.dranotix.tickets.event_tickets.SeatSupressionManager
import com.dranotix.tickets.event_tickets.TicketDetailsHostUSCAWithGA
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.event_tickets.getFormattedSeatInfoLabel
import com.dranotix.tickets.event_tickets.isTicketHostUSCA
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.util.getCurrencyFromPriceBreakdown
import com.dranotix.tickets.util.getFormattedPriceWithCurrencyByLocale
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object TmxTicketDetailsHelper {
    /**
     * The first two rows are always the seat location and the event name, because those two
     * helpers add a row on every path. Every later helper may add nothing.
     */
    fun getTicketData(
        configManager: ConfigManager,
        context: Context,
        ticketDetails: TmxEventTicketsResponseBody.EventTicket
    ): List<Pair<String, *>> {
        val ticketData = mutableListOf<Pair<String, *>>()

        addSeatLocation(ticketData, ticketDetails.mSectionLabel, context, configManager, ticketDetails)
        addEventNameAndDateTime(ticketData, context, ticketDetails)
        addEntryInfo(ticketData, context, ticketDetails)
        addTicketInfo(ticketData, context, ticketDetails)
        addBarcodeNumber(ticketData, context, ticketDetails)
        addVenueNameAndDetails(ticketData, context, ticketDetails)
        addTicketType(ticketData, context, ticketDetails)
        addTicketAttributes(ticketData, context, ticketDetails)
        addPurchaseDate(ticketData, context, ticketDetails)
        addTicketPrice(ticketData, context, ticketDetails)
        addTermsAndConditions(ticketData, context, ticketDetails)

        return ticketData
    }

    private fun addSeatLocation(
        ticketData: MutableList<Pair<String, *>>,
        sectionLabel: String?,
        context: Context,
        physicalConfigManager: ConfigManager,
        ticketDetails: TmxEventTicketsResponseBody.EventTicket
    ) {
        // The host check reads the ConfigManager instance for the context, while the default path
        // uses the manager passed in. The section label must be non-null because the GA item is
        // built from it; otherwise this falls back to the default seat row.
        if (ticketDetails.mGeneralAdmission &&
            ticketDetails.isTicketHostUSCA(ConfigManager.getInstance(context)) &&
            sectionLabel != null
        ) {
            addGAHostUSCASeatLocation(ticketData, sectionLabel)
        } else {
            addDefaultSeatLocation(ticketData, context, physicalConfigManager, ticketDetails)
        }
    }

    /**
     * Adds an empty label, and the value is an object rather than text, so consumers must check
     * the value type.
     */
    private fun addGAHostUSCASeatLocation(
        ticketData: MutableList<Pair<String, *>>,
        sectionLabel: String
    ) = ticketData.add(Pair("", TicketDetailsHostUSCAWithGA(sectionLabel)))

    private fun addDefaultSeatLocation(
        ticketData: MutableList<Pair<String, *>>,
        context: Context,
        physicalConfigManager: ConfigManager,
        ticketDetails: TmxEventTicketsResponseBody.EventTicket
    ) {
        // Seat labels taken from the ticket, falling back to localized defaults
        val seatSuppressionDetails = object : SeatSupressionLabels {
            // These are getters, so every read goes back to the ticket and falls back to the
            // localized default only when the ticket field is null.
            override val section: String
                get() = ticketDetails.mSectionLabel ?: context.getString(R.string.tickets_section)
            override val row: String
                get() = ticketDetails.mRowLabel ?: context.getString(R.string.tickets_row)
            override val seat: String
                get() = ticketDetails.mSeatLabel ?: context.getString(R.string.tickets_seat)
        }
        val supression = SeatSupressionManager(
            physicalConfigManager,
            ticketDetails,
            seatSuppressionDetails
        ).invoke()
        val seatSubLabel = StringBuilder()
        // When the GA banner flag is set, the row reads as the GA label, one space, then the
        // formatted seat label; otherwise it is just the seat label.
        if (supression.specialCase.showGASideBanner) {
            seatSubLabel.append(context.getString(R.string.tickets_general_admission_label)).append(" ")
        }
        // Each part is its title and value joined by a space, with nulls dropped, so a suppressed
        // title or value simply disappears from that part.
        val seatLabel = getFormattedSeatInfoLabel(
            getFormattedSeatItem(supression.section.title, supression.section.value),
            getFormattedSeatItem(supression.row.title, supression.row.value),
            getFormattedSeatItem(supression.seat.title, supression.seat.value)
        )

        ticketData.add(
            Pair(
                context.getString(R.string.tickets_ticket_details_page_seat_location),
                seatSubLabel.append(seatLabel).toString()
            )
        )
    }

    private fun addEventNameAndDateTime(
        ticketData: MutableList<Pair<String, *>>,
        context: Context,
        ticketDetails: TmxEventTicketsResponseBody.EventTicket
    ) {
        // An empty or null event name falls back to the default title. The value is the event
        // description, which may be null, so this row can carry a null value.
        ticketData.add(
            Pair(
                ticketDetails.mEventName?.takeIf { it.isNotEmpty() }
                    ?: context.getString(R.string.title_event_default),
                ticketDetails.mEventDescription
            )
        )
    }

    private fun addEntryInfo(
        ticketData: MutableList<Pair<String, *>>,
        context: Context,
        ticketDetails: TmxEventTicketsResponseBody.EventTicket
    ) {
        val entryGate = ticketDetails.entryGate
        // entryGate is read as non-null here, and an empty gate adds no row.
        if (entryGate.isNotEmpty()) {
            ticketData.add(Pair(context.getString(R.string.tickets_entry_info), entryGate))
        }
    }

    private fun addTicketInfo(
        ticketData: MutableList<Pair<String, *>>,
        context: Context,
        ticketDetails: TmxEventTicketsResponseBody.EventTicket
    ) {
        val vipTicketInfo = ticketDetails.vipText
        val ticketLines = ticketDetails.ticketLines
        val ticketDescription = ticketDetails.ticketDescription
        val eventDescription = ticketDetails.mEventDescription
        // Priority is VIP text first. Next, for HOST tickets with non-null lines, the lines are
        // joined with CRLF. Otherwise the ticket description is used, then the event description.
        // A HOST ticket with an empty line list joins to "", skips both descriptions, and the
        // check below then drops the row.
        val ticketInfo = if (vipTicketInfo.isNullOrEmpty()) {
            if (ticketDetails.source == EventSource.HOST && ticketLines != null) {
                ticketLines.joinToString(separator = "\r\n")
            } else {
                when {
                    !ticketDescription.isNullOrEmpty() -> ticketDescription
                    !eventDescription.isNullOrEmpty() -> eventDescription
                    else -> null
                }
            }
        } else {
            vipTicketInfo
        }
        if (!ticketInfo.isNullOrEmpty()) {
            ticketData.add(Pair(context.getString(R.string.tickets_ticket_info), ticketInfo))
        }
    }

    private fun addBarcodeNumber(
        ticketData: MutableList<Pair<String, *>>,
        context: Context,
        ticketDetails: TmxEventTicketsResponseBody.EventTicket
    ) {
        // The barcode is shown only when there is no delivery date or the delivery time has been
        // reached (duration 0 or less), and the service type is not CREDITCARD in any letter case.
        // A null service type passes, since a null receiver does not equal a non-null string.
        val barcodeNumber = if ((ticketDetails.delivery?.deliveryDate.isNullOrEmpty() ||
                    ticketDetails.getDurationToDeliveryDate() <= 0) &&
            !ticketDetails.mDeliveryServiceType.equals("CREDITCARD", true)
        ) {
            ticketDetails.displayBarcode
        } else {
            null
        }
        if (!barcodeNumber.isNullOrEmpty()) {
            ticketData.add(
                Pair(
                    context.getString(R.string.tickets_ticket_details_page_barcode_number),
                    barcodeNumber
                )
            )
        }
    }

    private fun addVenueNameAndDetails(
        ticketData: MutableList<Pair<String, *>>,
        context: Context,
        ticketDetails: TmxEventTicketsResponseBody.EventTicket
    ) {
        val venueName = ticketDetails.mVenue
        val venueDetails = ticketDetails.mVenueDetails
        // With both fields present, the venue name itself becomes the label and the details are
        // the value. With only the name, a generic label is used. Details without a name add
        // nothing.
        if (!venueName.isNullOrEmpty() && !venueDetails.isNullOrEmpty()) {
            ticketData.add(Pair(venueName, venueDetails))
        } else if (!venueName.isNullOrEmpty()) {
            ticketData.add(
                Pair(
                    context.getString(R.string.tickets_ticket_details_page_venue_name),
                    venueName
                )
            )
        }

        // HOST and MICROFLEX show the order id with every "cop-order-" occurrence removed, e.g.
        // "cop-order-123" becomes "123". ARCHTICS shows an account number derived from the member
        // id. Other sources add no row.
        when(ticketDetails.source) {
            EventSource.HOST, EventSource.MICROFLEX -> {
                val orderId = ticketDetails.mOrderId?.replace("cop-order-", "")
                if (!orderId.isNullOrEmpty()) {
                    ticketData.add(
                        Pair(
                            context.getString(R.string.tickets_ticket_details_page_order_number),
                            orderId
                        )
                    )
                }
            }
            EventSource.ARCHTICS -> {
                val accountNumber = UserInfoManager.getArchticsAccountId(UserInfoManager.getInstance(context).memberId)
                if (!accountNumber.isNullOrEmpty()) {
                    ticketData.add(
                        Pair(
                            context.getString(R.string.tickets_ticket_details_page_account_number),
                            accountNumber
                        )
                    )
                }
            }
            else -> {}
        }
    }

    private fun addTicketType(ticketData: MutableList<Pair<String, *>>, context: Context, ticketDetails: TmxEventTicketsResponseBody.EventTicket) {
        // The description wins whenever it is non-null, even if empty. An empty description does
        // not fall back to the type, so the row is then skipped.
        val ticketType = ticketDetails.mTicketTypeDescription ?: ticketDetails.mTicketType
        if (!ticketType.isNullOrEmpty()) {
            ticketData.add(
                Pair(
                    context.getString(R.string.tickets_ticket_details_page_ticket_type),
                    ticketType
                )
            )
        }
    }

    private fun addTicketAttributes(ticketData: MutableList<Pair<String, *>>, context: Context, ticketDetails: TmxEventTicketsResponseBody.EventTicket) {
        // A null attribute list adds nothing. Otherwise each attribute whose label resolves and
        // whose value is non-null becomes one row, with the label inserted into the additional
        // information text.
        ticketDetails.mSeatAttributes?.run {
            for (it in this) {
                val label = it.label?.toText(context.resources)
                val value = it.value
                if (label != null && value != null) {
                    ticketData.add(Pair(context.resources.getString(R.string.tickets_ticket_details_page_additional_information, label), value))
                }
            }
        }
    }

    private fun addPurchaseDate(
        ticketData: MutableList<Pair<String, *>>,
        context: Context,
        ticketDetails: TmxEventTicketsResponseBody.EventTicket
    ) {
        try {
            if (ticketDetails.mPurchaseDate != null) {
                // The pattern stops at minutes and is read in the default time zone. parse only
                // needs a matching prefix, so trailing seconds or zone text are ignored. A
                // non-matching string throws ParseException and the row is omitted.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())
                val date = sdf.parse(ticketDetails.mPurchaseDate!!)
                ticketData.add(
                    Pair(
                        context.getString(R.string.tickets_purchase_date_label),
                        context.getString(R.string.tickets_date_format, date)
                    )
                )
            }
        } catch (e: ParseException) {
            //ignore
        }
    }

    private fun addTicketPrice(
        ticketData: MutableList<Pair<String, *>>,
        context: Context,
        ticketDetails: TmxEventTicketsResponseBody.EventTicket
    ) {
        // For a non-empty breakdown, the value is a list holding every breakdown entry, then a
        // synthesized total entry with the summed amount and a currency taken from the breakdown.
        // For example, amounts 50 and 8 give a total of 58.
        ticketDetails.ticketPriceBreakdown?.takeIf { it.isNotEmpty() }?.let { ticketPriceBreakdown ->
            val totalAmount = ticketPriceBreakdown.sumOf { it.amount }
            val currencyCode = ticketPriceBreakdown.getCurrencyFromPriceBreakdown()

            ticketData.add(
                Pair(
                    context.getString(R.string.tickets_ticket_details_page_ticket_price),
                    arrayListOf<Any>().apply {
                        addAll(ticketPriceBreakdown)
                        val breakdownPrice = TmxEventTicketsResponseBody.BreakdownPrice(
                            currencyCode,
                            totalAmount,
                            context.getString(R.string.tickets_ticket_details_page_ticket_price_total),
                            null
                        )
                        add(breakdownPrice)
                    }
                )
            )
        } ?: run {
            // This runs only when the breakdown is null or empty. A price of zero or less adds no
            // row, and the price's plain toString is passed as both text arguments.
            if (ticketDetails.ticketPrice > 0) {
                val currency = ticketDetails.mCurrency
                val priceText = ticketDetails.ticketPrice.toString()
                val price = currency.getFormattedPriceWithCurrencyByLocale(priceText, priceText)
                ticketData.add(
                    Pair(
                        context.getString(R.string.tickets_ticket_details_page_ticket_price),
                        price
                    )
                )
            }
        }

        // Each price code is appended after the price row as its own label with an empty value,
        // whichever price branch ran.
        ticketDetails.priceCodes?.forEach {
            ticketData.add(Pair(it, ""))
        }
    }

    private fun addTermsAndConditions(
        ticketData: MutableList<Pair<String, *>>,
        context: Context,
        ticketDetails: TmxEventTicketsResponseBody.EventTicket
    ) {
        val terms = ticketDetails.mTerms
        // Whether the row appears depends on mTerms, but the displayed value comes from
        // termsAndConditions.
        if (!terms.isNullOrEmpty()) {
            ticketData.add(
                Pair(
                    context.getString(R.string.tickets_ticket_details_page_terms_and_conditions),
                    ticketDetails.termsAndConditions
                )
            )
        }
    }

    /**
     * For example, ("Row", "A") gives "Row A", (null, "A") gives "A", and two nulls give "".
     */
    private fun getFormattedSeatItem(
        label: String?,
        value: String?
    ) = listOfNotNull(label, value).joinToString(" ")
}
