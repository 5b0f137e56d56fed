package com.dranotix.tickets.event_tickets

/** Single-ticket presenter; holds the order states a ticket image overlays. */
class TmxSingleTicketPresenter {
    enum class ThirdPartyOrderState {
        POSTED, SENT, COMPLETED, THIRD_PARTY_NOTIFICATION, THIRD_PARTY_DELAYED, THIRD_PARTY_CONFIRMED, ERROR
    }
}
