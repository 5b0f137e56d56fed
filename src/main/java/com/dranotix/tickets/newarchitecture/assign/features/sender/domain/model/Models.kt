package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model

// Types of the assign-sender screen state (AssignSenderState); compile-only.

/** Person a ticket is assigned to. */
class Contact

/** Ticket offered for assignment. */
class Ticket

/** Progress stepper of the assign flow. */
enum class Stepper { OFF }

/** Person a ticket was assigned to. */
class Assignee {
    /**
     * Only the status the assign-sender state uses is declared.
     */
    enum class Status { PENDING }
}
