package com.dranotix.tickets.event_tickets

/** Model of the single-ticket screen (named by TmxSingleTicketContract). */
class TmxSingleTicketModel
