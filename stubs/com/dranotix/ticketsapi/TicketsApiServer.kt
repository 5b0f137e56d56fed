// Stand-in for the tickets API server: serves, on this machine, the events, tickets and transfer
// invites of the members in a JSON data file it is given; accepting an invite moves its event and
// tickets to the member. The data is kept in memory; the file is only read.
package com.dranotix.ticketsapi

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Instant

/**
 * Data file: {"members": {"<member id>": {"events": [event], "tickets": {"<event id>": [ticket]},
 * "invites": [{"invite_id", "sender_first_name", ..., "event": event, "tickets": [ticket]}]}}}.
 * Requests need "Authorization: Bearer <token>" and "X-Member-Id"; paths may have any prefix
 * (the environment's config path). A member missing from the file has no events.
 */
class TicketsApiServer(dataFile: File, port: Int = 8080) {
    private val members = JsonParser.parseString(dataFile.readText()).asJsonObject.getAsJsonObject("members")
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    init {
        server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val memberId = exchange.requestHeaders.getFirst("X-Member-Id")
        val (code, body) = when {
            exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") != true || memberId == null ->
                401 to error("unauthorized")
            path.endsWith("/events.json") && exchange.requestMethod == "GET" -> 200 to events(member(memberId))
            path.endsWith("/events/securetickets") && exchange.requestMethod == "GET" ->
                tickets(member(memberId), query(exchange, "event_id"))
            path.endsWith("/transfers.json") && exchange.requestMethod == "GET" -> 200 to invites(member(memberId))
            path.endsWith("/transfers.json") && exchange.requestMethod == "POST" ->
                accept(member(memberId), JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject)
            else -> 404 to error("not found")
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun member(id: String): JsonObject = members.getAsJsonObject(id) ?: JsonObject().also {
        it.add("events", JsonArray())
        it.add("tickets", JsonObject())
        it.add("invites", JsonArray())
        members.add(id, it)
    }

    private fun query(exchange: HttpExchange, name: String) = exchange.requestURI.query.orEmpty().split("&")
        .map { it.split("=", limit = 2) }.firstOrNull { it[0] == name }?.getOrNull(1)

    private fun error(message: String) = JsonObject().apply { addProperty("error", message) }

    /** Events split by start time into upcoming (soonest first) and past (latest first), with ticket counts and order ids. */
    private fun events(member: JsonObject): JsonObject {
        val now = Instant.now()
        val events = member.getAsJsonArray("events").map { it.asJsonObject.deepCopy() }
        for (event in events) {
            val tickets = ticketsOf(member, event["event_id"].asString)
            event.addProperty("ticket_count", tickets.size())
            event.add("order_ids", JsonArray().apply {
                tickets.mapNotNull { it.asJsonObject["order_id"]?.asString }.distinct().forEach(::add)
            })
        }
        val (upcoming, past) = events.sortedBy { Instant.parse(it["event_date"].asString) }
            .partition { !Instant.parse(it["event_date"].asString).isBefore(now) }
        return JsonObject().apply {
            add("upcoming", JsonArray().apply { upcoming.forEach(::add) })
            add("past", JsonArray().apply { past.reversed().forEach(::add) })
        }
    }

    private fun ticketsOf(member: JsonObject, eventId: String?): JsonArray =
        member.getAsJsonObject("tickets").getAsJsonArray(eventId) ?: JsonArray()

    private fun tickets(member: JsonObject, eventId: String?): Pair<Int, JsonElement> =
        if (member.getAsJsonArray("events").none { it.asJsonObject["event_id"].asString == eventId }) {
            404 to error("no such event")
        } else {
            200 to JsonObject().apply { add("tickets", ticketsOf(member, eventId)) }
        }

    /** Invites as the list shows them: the invite with its event's id, name and date, without the tickets. */
    private fun invites(member: JsonObject) = JsonArray().apply {
        for (invite in member.getAsJsonArray("invites").map { it.asJsonObject }) {
            val event = invite.getAsJsonObject("event")
            add(invite.deepCopy().apply {
                remove("event")
                remove("tickets")
                addProperty("event_id", event["event_id"].asString)
                addProperty("event_name", event["event_name"].asString)
                addProperty("event_date", event["event_date"].asString)
            })
        }
    }

    /** Accepts the invite named in the body: its event joins the member's events and its tickets that event's tickets. */
    private fun accept(member: JsonObject, body: JsonObject): Pair<Int, JsonElement> {
        val invites = member.getAsJsonArray("invites")
        val invite = invites.map { it.asJsonObject }.firstOrNull { it["invite_id"].asString == body["invite_id"]?.asString }
            ?: return 404 to error("no such invite")
        invites.remove(invite)
        val event = invite.getAsJsonObject("event")
        val eventId = event["event_id"].asString
        if (member.getAsJsonArray("events").none { it.asJsonObject["event_id"].asString == eventId }) {
            member.getAsJsonArray("events").add(event)
        }
        val tickets = member.getAsJsonObject("tickets")
        tickets.add(eventId, ticketsOf(member, eventId).apply { addAll(invite.getAsJsonArray("tickets")) })
        return 200 to JsonObject()
    }
}
