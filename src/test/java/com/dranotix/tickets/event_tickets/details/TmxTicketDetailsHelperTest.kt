/*
 * Checks the title and value rows that getTicketData builds for one ticket, their order, and the
 * rule behind each row. Tickets are parsed from API-style JSON or start empty and are set field by
 * field, with HOST as the source unless a test changes it. A row's value may be a string, a list
 * of price lines, a GA marker object or null. The host environment lives on the shared
 * ConfigManager, so it is reset to US after each test.
 */
package com.dranotix.tickets.event_tickets.details

import com.dranotix.tickets.event_tickets.TicketDetailsHostUSCAWithGA
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.BreakdownPrice
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.Delivery
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton.HostEnvironment
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TmxTicketDetailsHelperTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val config = ConfigManager.getInstance(ctx)

    /**
     * An empty JSON object gives a ticket with no fields set, so each rule test controls exactly
     * the fields it touches.
     */
    private fun ticket(json: String = "{}", f: EventTicket.() -> Unit = {}) =
        Gson().fromJson(json, EventTicket::class.java).apply { source = EventSource.HOST; f() }

    private fun rows(t: EventTicket) = TmxTicketDetailsHelper.getTicketData(config, ctx, t)
    /**
     * Collects the values of rows with the given title. An empty list means the row was left out.
     */
    private fun row(t: EventTicket, title: String) = rows(t).filter { it.first == title }.map { it.second }

    @After
    fun restore() {
        config.hostEnvironment = HostEnvironment.US
    }

    @Test
    fun ticketFromApiJsonGivesRowsInOrder() {
        val t = ticket("""{"event_name":"Rock Night","event_description":"Arena","section":"101","row":"B",
            "seat":"7","entry_gate":"Gate 4","ticket_lines":["L1","L2"],"display_barcode":"1234","venue":"Arena",
            "venue_details":"1 Main St","order_id":"cop-order-55","ticket_type":"Adult",
            "seat_attributes":[{"label":"ACCESSIBLE","value":"Yes"}],"purchase_date":"2024-03-05T10:15:00Z",
            "price":42.5,"currency":"USD","price_codes":["PC1"],"terms":"y","terms_and_conditions":"No refunds"}""")
        // The fixed row order is seat, event, entry, ticket info, barcode, venue, order, type,
        // seat attributes, purchase date, price, price codes, then terms. The order number keeps
        // only what follows the prefix (55), ticket lines are joined with CRLF, and 42.5 USD is
        // formatted as $42.50.
        assertEquals(
            listOf(
                "Seat Location" to "Section 101, Row B, Seat 7", "Rock Night" to "Arena", "Entry Info" to "Gate 4",
                "Ticket Info" to "L1\r\nL2", "Barcode Number" to "1234", "Arena" to "1 Main St",
                "Order Number" to "55", "Ticket Type" to "Adult", "Additional Information: Accessible Seating" to "Yes",
                "Purchase Date" to "Mar 5, 2024", "Ticket Price" to "$42.50", "PC1" to "",
                "Terms and Conditions" to "No refunds"
            ),
            rows(t)
        )
    }

    @Test
    fun seatLocationByGeneralAdmissionAndHost() {
        val ga = ticket { mGeneralAdmission = true; mSectionLabel = "Floor"; mSectionName = "A"; mRowName = "2" }
        // With GA and a section label on the US host, the seat row has an empty title and a
        // TicketDetailsHostUSCAWithGA value that carries the label.
        assertEquals("" to TicketDetailsHostUSCAWithGA("Floor"), rows(ga)[0])
        ga.mSectionLabel = null
        // Without a label, the row falls back to a plain string built from the section name.
        assertEquals("Seat Location" to "General Admission Section A", rows(ga)[0])
        config.hostEnvironment = HostEnvironment.UK
        ga.mSectionLabel = "Floor"
        // On the UK host, the label goes into the string instead of the GA object.
        assertEquals("Seat Location" to "General Admission Floor A", rows(ga)[0])
        assertEquals("Seat Location" to "Row 2", rows(ticket { mRowName = "2" })[0])
        // An empty event name still yields an Event row, with a null value, at index 1.
        assertEquals("Event" to null, rows(ticket { mEventName = "" })[1])
    }

    @Test
    fun entryAndTicketInfoRules() {
        // An empty entry gate drops the row.
        assertEquals(listOf<Any>(), row(ticket { mEntryGate = "" }, "Entry Info"))
        val t = ticket { vipText = "VIP"; ticketLines = listOf("L"); ticketDescription = "D"; mEventDescription = "E" }
        // Ticket info takes the first non-empty value in this order: VIP text, then ticket lines
        // for a HOST ticket. For an ARCHTICS ticket it takes the ticket description, then the
        // event description.
        assertEquals(listOf("VIP"), row(t, "Ticket Info"))
        t.vipText = ""
        assertEquals(listOf("L"), row(t, "Ticket Info"))
        t.source = EventSource.ARCHTICS
        assertEquals(listOf("D"), row(t, "Ticket Info"))
        t.ticketDescription = ""
        assertEquals(listOf("E"), row(t, "Ticket Info"))
        // A HOST ticket with no lines gets no ticket info row, even when a description is set.
        assertEquals(listOf<Any>(), row(ticket { ticketLines = listOf(); ticketDescription = "D" }, "Ticket Info"))
    }

    @Test
    fun barcodeByDeliveryDateAndService() {
        // The barcode is hidden while the delivery date is in the future and shown once it has
        // passed. It is hidden again for the creditCard delivery service type.
        val t = ticket { displayBarcode = "99"; delivery = Delivery().apply { deliveryDate = "2999-01-01T00:00:00Z" } }
        assertEquals(listOf<Any>(), row(t, "Barcode Number"))
        t.delivery.deliveryDate = "2000-01-01T00:00:00Z"
        assertEquals(listOf("99"), row(t, "Barcode Number"))
        t.mDeliveryServiceType = "creditCard"
        assertEquals(listOf<Any>(), row(t, "Barcode Number"))
    }

    @Test
    fun venueOrderAndAccountRules() {
        // Venue details alone give no Venue row; a venue name alone gives a row titled Venue.
        assertEquals(listOf<Any>(), row(ticket { mVenueDetails = "1 Main St" }, "Venue"))
        assertEquals(listOf("Arena"), row(ticket { mVenue = "Arena" }, "Venue"))
        // An order id that is only the prefix is dropped, while a MICROFLEX order id is kept as it
        // is.
        assertEquals(listOf<Any>(), row(ticket { mOrderId = "cop-order-" }, "Order Number"))
        assertEquals(listOf("A-1"), row(ticket { source = EventSource.MICROFLEX; mOrderId = "A-1" }, "Order Number"))
        val archtics = ticket { source = EventSource.ARCHTICS; mOrderId = "7" }
        // An ARCHTICS ticket shows neither an account number nor an order number until member info
        // is stored.
        assertEquals(listOf<Any>(), row(archtics, "Account Number") + row(archtics, "Order Number"))
        // The account number is the middle dot-separated part of the stored member_id: 9.12345.1
        // gives 12345.
        ctx.getSharedPreferences("tickets_member_info", 0).edit().putString("ARCHTICS", """{"member_id":"9.12345.1"}""").commit()
        assertEquals(listOf("12345"), row(archtics, "Account Number"))
    }

    @Test
    fun typeAttributesAndPurchaseDateRules() {
        // An empty type description suppresses the row even when a type is set.
        assertEquals(listOf<Any>(), row(ticket { mTicketTypeDescription = ""; mTicketType = "Adult" }, "Ticket Type"))
        assertEquals(listOf("Adult"), row(ticket { mTicketType = "Adult" }, "Ticket Type"))
        // Unknown labels and attributes without a value are skipped, so only the second
        // OBSTRUCTED_VIEW entry makes a row. A purchase date that is not in ISO form makes no row.
        val t = ticket("""{"seat_attributes":[{"label":"UNKNOWN","value":"x"},{"label":"OBSTRUCTED_VIEW"},
            {"label":"OBSTRUCTED_VIEW","value":"Pillar"}],"purchase_date":"05/03/2024"}""")
        // The seat and event rows are present even on an otherwise empty ticket.
        assertEquals(listOf("Seat Location" to "", "Event" to null, "Additional Information: Obstructed View" to "Pillar"), rows(t))
    }

    @Test
    fun priceBreakdownCodesAndTerms() {
        // With a breakdown, the price row's value is the breakdown lines plus a computed total
        // line: 8.0 + 2.5 = 10.5, labelled Total, with EUR (the only currency given in the lines)
        // and no type.
        val t = ticket {
            ticketPrice = 10.0; mCurrency = "USD"; priceCodes = listOf("P1", "P2")
            ticketPriceBreakdown = listOf(BreakdownPrice(null, 8.0, "Face", "f"), BreakdownPrice("EUR", 2.5, "Fee", "t"))
        }
        // drop(2) skips the seat and event rows; each price code then gets its own row with an
        // empty value.
        val price = rows(t).drop(2)
        assertEquals(listOf("Ticket Price", "P1", "P2"), price.map { it.first })
        val lines = price[0].second as List<*>
        assertEquals(t.ticketPriceBreakdown, lines.take(2))
        (lines[2] as BreakdownPrice).run { assertEquals(listOf("EUR", 10.5, "Total", null), listOf(currency, amount, label, type)) }
        t.ticketPriceBreakdown = listOf()
        // With no breakdown, the price is a formatted string: 10.0 in USD shows as $10.00.
        assertEquals(listOf("$10.00"), row(t, "Ticket Price"))
        t.ticketPrice = 0.0
        // A zero price drops the row.
        assertEquals(listOf<Any>(), row(t, "Ticket Price"))
        // The terms flag with no text gives a row with a null value, and text without the flag
        // gives no row.
        assertEquals(listOf(null), row(ticket { mTerms = "y" }, "Terms and Conditions"))
        assertEquals(listOf<Any>(), row(ticket { termsAndConditions = "T" }, "Terms and Conditions"))
    }
}
