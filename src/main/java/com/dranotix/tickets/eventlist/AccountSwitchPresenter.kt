package com.dranotix.tickets.eventlist

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.dranotix.tickets.R
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton

/** The signed-in account panel above the events: its name, expanded on tap to the account details. */
class AccountSwitchPresenter(private val activity: Activity?) {
    private var details: View? = null

    fun takeView(root: View) {
        val member = TicketsSDKSingleton.signedInMember()?.let { it.archticsMember ?: it.hostMember } ?: return
        val name = listOfNotNull(member.firstName, member.lastName).joinToString(" ").ifEmpty { member.memberId }
        root.findViewById<TextView>(R.id.tickets_account_name)!!.text = activity?.getString(R.string.tickets_signed_in_as, name)
        val details = root.findViewById<TextView>(R.id.tickets_account_details)!!
        details.text = activity?.getString(R.string.tickets_account_details, member.email.orEmpty(), member.memberId)
        this.details = details
        root.findViewById<View>(R.id.tickets_account_switch)!!.apply {
            visibility = View.VISIBLE
            setOnClickListener { details.visibility = if (details.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
        }
    }

    fun collapse() {
        details?.visibility = View.GONE
    }

    fun hideView(root: View) {
        root.findViewById<View>(R.id.tickets_account_switch)!!.visibility = View.GONE
    }
}
