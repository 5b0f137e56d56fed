package com.dranotix.tickets.eventlist

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dranotix.tickets.R
import com.dranotix.tickets.transfer.inapp.invites.ui.recyclerview.InviteItem
import com.dranotix.tickets.transfer.inapp.invites.ui.recyclerview.InviteViewCallback
import com.dranotix.tickets.util.DateUtil
import com.dranotix.tickets.util.TMTicketsBrandingColor

/** The member's pending invites first, then the events, or a no-events row. */
class TmxEventListAdapter(
    private var events: List<TmxEventListModel.EventInfo>,
    private val listener: TmxEventListView.OnListFragmentInteractionListener,
    private val inviteCallback: InviteViewCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var invites = emptyList<InviteItem>()
    private var noEvents = false

    fun swapList(list: List<TmxEventListModel.EventInfo>) {
        events = list
        noEvents = false
        notifyDataSetChanged()
    }

    fun swapInviteList(list: List<InviteItem>) {
        invites = list
        notifyDataSetChanged()
    }

    fun setNoEventsState() {
        events = emptyList()
        noEvents = true
        notifyDataSetChanged()
    }

    fun getInviteAtPosition(inviteId: String) = invites.firstOrNull { it.inviteId == inviteId }

    override fun getItemCount() = invites.size + if (noEvents) 1 else events.size

    override fun getItemViewType(position: Int) = when {
        position < invites.size -> R.layout.tickets_item_invite
        noEvents -> R.layout.tickets_item_no_events
        else -> R.layout.tickets_item_event
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val context = view.context
        when (getItemViewType(position)) {
            R.layout.tickets_item_invite -> {
                val invite = invites[position]
                text(view, R.id.tickets_invite_title, context.getString(R.string.tickets_invite_from, "${invite.senderName.orEmpty()} ${invite.senderLastName.orEmpty()}".trim()))
                text(view, R.id.tickets_invite_event, listOfNotNull(invite.eventName, DateUtil.getFormattedDate(context, invite.eventDate).ifEmpty { null }).joinToString(" · "))
                val branding = ColorStateList.valueOf(TMTicketsBrandingColor.getBrandingColor(context))
                view.findViewById<View>(R.id.tickets_invite_details)!!.apply { backgroundTintList = branding }.setOnClickListener { inviteCallback.onDetails(invite) }
                view.findViewById<View>(R.id.tickets_invite_accept)!!.apply { backgroundTintList = branding }.setOnClickListener { inviteCallback.onAccept(invite) }
            }
            R.layout.tickets_item_event -> {
                val event = events[position - invites.size]
                text(view, R.id.tickets_event_name, event.mEventName ?: context.getString(R.string.title_event_default))
                text(view, R.id.tickets_event_details, listOfNotNull(DateUtil.getFormattedDate(context, event.mEventDate).ifEmpty { null }, event.mEventVenue).joinToString(" · "))
                text(view, R.id.tickets_event_ticket_count, context.resources.getQuantityString(R.plurals.tickets_ticket_count, event.mTicketCount, event.mTicketCount))
                view.setOnClickListener { listener.onListFragmentInteraction(event) }
            }
        }
    }

    private fun text(view: View, id: Int, value: String) {
        view.findViewById<TextView>(id)!!.text = value
    }
}
