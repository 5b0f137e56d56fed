package com.dranotix.tickets.transfer.inapp.invites.ui

import com.dranotix.tickets.eventlist.EventSource
import com.google.gson.annotations.SerializedName

/** What the events list asks of the invites flow. */
sealed class InvitesEvents {
    /** The member pulled the list to refresh it. */
    object LoadEvents : InvitesEvents()

    /**
     * showProgress toggles the spinner. hasEventsError stops an invites retry banner from stacking
     * on the events error.
     */
    data class LoadInvites(val showProgress: Boolean, val hasEventsError: Boolean) : InvitesEvents()

    /**
     * Carries what the details dialog shows and what its accept button passes on.
     */
    data class ViewInviteDetails(
        val senderName: String?,
        val senderLastName: String?,
        val senderEmail: String?,
        val note: String?,
        val eventId: String?,
        val inviteId: String?,
        val orderId: String?,
        val source: EventSource?
    ) : InvitesEvents()

    /** Also the body of the accept call. */
    data class AcceptInvite(
        @SerializedName("invite_id") val inviteId: String?,
        @SerializedName("event_id") val eventId: String?,
        @SerializedName("order_id") val orderId: String?,
        @SerializedName("source") val source: EventSource?
    ) : InvitesEvents()
}
