// Stand-in for the maker's checkout SDK (com.dranotix.purchase): a plain ticket selection and
// checkout page for one event. It takes no payment: placing the order answers unpaid.
package com.dranotix.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.purchase.action.TMCheckoutEndReason
import com.dranotix.purchase.action.TMTicketSelectionEndReason
import com.dranotix.purchase.listener.TMPurchaseUserAnalyticsListener

class TMPurchase(private val brandColor: Int) {
    fun getPurchaseBundle(eventId: String?) = Bundle().apply {
        putString(EVENT_ID, eventId)
        putInt(COLOR, brandColor)
    }

    internal companion object {
        const val EVENT_ID = "event_id"
        const val COLOR = "brand_color"
    }
}

class TMPurchaseFragmentFactory(private val userAnalyticsListener: TMPurchaseUserAnalyticsListener) : FragmentFactory() {
    fun instantiatePurchase(classLoader: ClassLoader) = instantiate(classLoader, TMPurchaseFragment::class.java.name)

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        if (className == TMPurchaseFragment::class.java.name) TMPurchaseFragment(userAnalyticsListener)
        else super.instantiate(classLoader, className)
}

class TMPurchaseFragment(private val listener: TMPurchaseUserAnalyticsListener) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val id = args.getString(TMPurchase.EVENT_ID)
        val event = DiscoveryEvent(id, hostID = id)
        val context = requireContext()
        val status = TextView(context).apply { text = "Select tickets" }
        val checkout = Button(context).apply { text = "Check out" }
        val placeOrder = Button(context).apply { text = "Place order"; visibility = View.GONE }
        val cancel = Button(context).apply { text = "Cancel checkout"; visibility = View.GONE }
        fun showCheckout(shown: Boolean) {
            checkout.visibility = if (shown) View.GONE else View.VISIBLE
            placeOrder.visibility = if (shown) View.VISIBLE else View.GONE
            cancel.visibility = placeOrder.visibility
        }
        checkout.setOnClickListener {
            listener.onTicketSelectionFinished(event, TMTicketSelectionEndReason.CheckoutStarted)
            listener.onCheckoutStarted(event)
            status.text = "Checkout"
            showCheckout(true)
        }
        placeOrder.setOnClickListener {
            listener.onCheckoutFinished(event, TMCheckoutEndReason.OrderNotPaid)
            status.text = "Order not paid: no payment can be taken here"
            showCheckout(false)
        }
        cancel.setOnClickListener {
            listener.onCheckoutFinished(event, TMCheckoutEndReason.UserDismissedCheckout)
            status.text = "Select tickets"
            showCheckout(false)
        }
        if (savedInstanceState == null) listener.onTicketSelectionStarted(event)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { text = "Event $id"; textSize = 22f; setTextColor(args.getInt(TMPurchase.COLOR)) })
            addView(status)
            addView(checkout)
            addView(placeOrder)
            addView(cancel)
        }
    }
}
