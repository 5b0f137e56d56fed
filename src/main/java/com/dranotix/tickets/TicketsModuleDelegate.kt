package com.dranotix.tickets

import androidx.lifecycle.LiveData
import com.dranotix.tickets.event_tickets.TicketsSDKModule

/** The host app's extra modules, shown with an order's tickets. */
interface TicketsModuleDelegate {
    fun getCustomModulesLiveData(order: Order): LiveData<List<TicketsSDKModule>>

    /** The order whose tickets are shown: its event, venue, venue location and tickets. */
    class Order(val eventId: String, val venueId: String?, val orderInfo: OrderInfo, val tickets: List<Ticket>)

    class OrderInfo(val latLng: LatLng?)

    class LatLng(val latitude: Double, val longitude: Double)

    /** [source] is the system the ticket comes from, e.g. "host" or "archtics". */
    class Ticket(val source: String?)
}
