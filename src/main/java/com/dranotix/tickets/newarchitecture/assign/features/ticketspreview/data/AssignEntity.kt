package com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.data

/** Assign data payload of a ticket (TmxSingleTicketContract); compile-only. */
class AssignEntity
