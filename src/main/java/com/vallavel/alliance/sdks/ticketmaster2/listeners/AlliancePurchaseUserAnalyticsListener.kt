/*
 * Receives callbacks from the purchase SDK's analytics listener interface and turns ticket
 * selection, checkout and purchase events into store actions dispatched on the main thread to
 * CoreModule.mainStore. Each reporting callback derives attraction and venue id and name strings
 * and a display date through the private helpers. It builds a one-entry GAItem list for the event,
 * then dispatches an internal action followed by one or more GA actions. The camefrom value given
 * at construction is copied into every GA action and the abandon action. Callbacks for finished
 * selection, opened sub pages and menu selection only log.
 */
package com.vallavel.alliance.sdks.ticketmaster2.listeners

import com.vallavel.alliance.data.models.extras.GAItem
import com.vallavel.alliance.sdks.ticketmaster2.helpers.AttractionInfo
import com.vallavel.alliance.sdks.ticketmaster2.helpers.VenueInfo
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.dispatchMainThread
import com.vallavel.alliance.sys.redux.actions.GAPurchaseCartInteractionAction
import com.vallavel.alliance.sys.redux.actions.GAPurchaseCompleteAction
import com.vallavel.alliance.sys.redux.actions.GAPurchaseInteractionAction
import com.vallavel.alliance.sys.redux.actions.PurchaseAbandonAction
import com.vallavel.alliance.sys.redux.actions.PurchaseCompleteAction
import com.vallavel.alliance.sys.redux.actions.PurchaseInteractionAction
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.purchase.action.TMCheckoutEndReason
import com.dranotix.purchase.action.TMPurchaseMenuItem
import com.dranotix.purchase.action.TMPurchaseSubPage
import com.dranotix.purchase.action.TMTicketSelectionEndReason
import com.dranotix.purchase.entity.TMPurchaseOrder
import com.dranotix.purchase.listener.TMPurchaseUserAnalyticsListener
import timber.log.Timber

class AlliancePurchaseUserAnalyticsListener(
    private val camefrom: String? = null
) : TMPurchaseUserAnalyticsListener {

    /**
     * Opening ticket selection reports a non-checkout interaction twice, once as the internal
     * action and once as its GA counterpart, both built from the same derived attraction, venue
     * and date values.
     */
    override fun onTicketSelectionStarted(event: DiscoveryEvent) {
        Timber.v("onTicketSelectionStarted ${event.name}")

        val attractionInfo = getAttractionInfo(event)
        val venueInfo = getVenueInfo(event)
        val date = getDateFromEvent(event)
        val items = listOf(
            GAItem(item_id = event.discoveryID, item_name = event.name)
        )

        dispatchMainThread(
            CoreModule.mainStore, PurchaseInteractionAction(
                no_tickets_available_for_event = false,
                is_checkout_page = false,
                event_id = event.discoveryID,
                event_name = event.name,
                event_local_start_date = date,
                attraction_id = attractionInfo.id,
                attraction_name = attractionInfo.name,
                venue_id = venueInfo.id,
                venue_name = venueInfo.name
            )
        )

        // Unlike the internal action, the GA action also carries camefrom, the vendor label and
        // the item list.
        dispatchMainThread(
            CoreModule.mainStore, GAPurchaseInteractionAction(
                is_checkout_page = false,
                event_id = event.discoveryID,
                event_name = event.name,
                event_local_start_date = date,
                attraction_id = attractionInfo.id,
                attraction_name = attractionInfo.name,
                venue_id = venueInfo.id,
                venue_name = venueInfo.name,
                camefrom = camefrom,
                p_vendor = "ticketmaster",
                items = items
            )
        )
    }

    override fun onTicketSelectionFinished(event: DiscoveryEvent, reason: TMTicketSelectionEndReason) {
        Timber.v("onTicketSelectionFinished ${event.name}")
    }

    override fun onSubPageOpened(event: DiscoveryEvent, subPage: TMPurchaseSubPage) {
        Timber.v("onSubPageOpened ${event.name}")
    }

    /**
     * Entering checkout repeats the selection reporting with is_checkout_page set to true and adds
     * a cart interaction with isCheckout true, which onCheckoutFinished mirrors with isCheckout
     * false when checkout is abandoned.
     */
    override fun onCheckoutStarted(event: DiscoveryEvent) {
        Timber.v("onCheckoutStarted ${event.name}")
        val attractionInfo = getAttractionInfo(event)
        val venueInfo = getVenueInfo(event)
        val date = getDateFromEvent(event)

        val items = listOf(
            GAItem(item_id = event.discoveryID, item_name = event.name)
        )

        dispatchMainThread(
            CoreModule.mainStore, PurchaseInteractionAction(
                no_tickets_available_for_event = false,
                is_checkout_page = true,
                event_id = event.discoveryID,
                event_name = event.name,
                event_local_start_date = date,
                attraction_id = attractionInfo.id,
                attraction_name = attractionInfo.name,
                venue_id = venueInfo.id,
                venue_name = venueInfo.name
            )
        )

        dispatchMainThread(
            CoreModule.mainStore, GAPurchaseInteractionAction(
                is_checkout_page = true,
                event_id = event.discoveryID,
                event_name = event.name,
                event_local_start_date = date,
                attraction_id = attractionInfo.id,
                attraction_name = attractionInfo.name,
                venue_id = venueInfo.id,
                venue_name = venueInfo.name,
                camefrom = camefrom,
                items = items
            )
        )

        dispatchMainThread(
            CoreModule.mainStore, GAPurchaseCartInteractionAction(
                isCheckout = true,
                event_local_start_date = date,
                venue_id = venueInfo.id,
                venue_name = venueInfo.name,
                camefrom = camefrom,
                p_vendor = "ticketmaster",
                items = items
            )
        )
    }

    override fun onCheckoutFinished(event: DiscoveryEvent, reason: TMCheckoutEndReason) {
        Timber.v("onCheckoutFinished ${event.name}")

        // Only three end reasons map to an abandon label; any other reason yields an empty string,
        // and the block below then dispatches nothing.
        val gaReason = when (reason) {
            TMCheckoutEndReason.UserDismissedCheckout -> {
                "Canceled"
            }

            TMCheckoutEndReason.CartTimerExpired -> {
                "Cart_Expired"
            }

            TMCheckoutEndReason.CheckoutCartError -> {
                "Cart_Errored"
            }

            else -> {
                ""
            }
        }

        // For example, CartTimerExpired gives "Cart_Expired", so a PurchaseAbandonAction with that
        // reason and a cart interaction with isCheckout false are both dispatched; attraction info
        // is not needed here.
        if (gaReason.isNotEmpty()) {
            val venueInfo = getVenueInfo(event)
            val date = getDateFromEvent(event)
            val items = listOf(
                GAItem(item_id = event.discoveryID, item_name = event.name)
            )

            dispatchMainThread(
                CoreModule.mainStore, PurchaseAbandonAction(
                    event_id = event.discoveryID,
                    event_name = event.name,
                    abandon_reason = gaReason,
                    camefrom = camefrom
                )
            )

            dispatchMainThread(
                CoreModule.mainStore, GAPurchaseCartInteractionAction(
                    isCheckout = false,
                    event_local_start_date = date,
                    venue_id = venueInfo.id,
                    venue_name = venueInfo.name,
                    camefrom = camefrom,
                    p_vendor = "ticketmaster",
                    items = items
                )
            )
        }
    }

    /**
     * A completed purchase sends one internal and one GA completion action. Unlike the other
     * callbacks, the item here carries the order's currency, base price total and ticket quantity,
     * and a null quantity stays null through the safe call to toLong.
     */
    override fun onTicketPurchased(event: DiscoveryEvent, order: TMPurchaseOrder) {
        val venueInfo = getVenueInfo(event)
        val date = getDateFromEvent(event)


        Timber.v("onTicketPurchased ${event.name} ${order.basePriceTotal}")
        val items = listOf(
            GAItem(
                item_id = event.discoveryID,
                item_name = event.name,
                currency = order.currencyCode,
                price = order.basePriceTotal,
                quantity = order.ticketQuantity?.toLong(),
            )
        )

        // The fee fields are not read from the order and are always sent as null.
        dispatchMainThread(
            CoreModule.mainStore, PurchaseCompleteAction(
                is_checkout_page = false, order_number = order.identifier, order_is_resale = order.isResale, order_total_quantity = order.ticketQuantity?.toLong(), order_total_price = order.basePriceTotal, order_grand_total = order.grandTotal, order_mfees_price = null, order_tfees_price = null, order_processing_fee = null, order_currency = order.currencyCode
            )
        )

        // The GA action adds the event date, the venue fields, camefrom and the priced item list
        // to the order values.
        dispatchMainThread(
            CoreModule.mainStore, GAPurchaseCompleteAction(
                is_checkout_page = false, event_local_start_date = date, venue_id = venueInfo.id, venue_name = venueInfo.name, order_number = order.identifier, order_is_resale = order.isResale, order_total_price = order.basePriceTotal, order_grand_total = order.grandTotal, order_processing_fee = null, order_service_fee = null, order_currency = order.currencyCode, camefrom = camefrom, items = items
            )
        )
    }

    override fun onMenuItemSelected(event: DiscoveryEvent, menuItemSelected: TMPurchaseMenuItem) {
        Timber.v("onMenuItemSelected ${menuItemSelected.name}")
    }

    /**
     * Ids and names are joined with different separators: joinToString with no separator argument
     * uses ", ", so ids A1 and A2 give "A1, A2", while names X and Y give "X,Y". Entries with a
     * null id or name are dropped, an empty list gives empty strings, and a null attractions list
     * gives null for both.
     */
    private fun getAttractionInfo(event: DiscoveryEvent): AttractionInfo {
        val attractionIdList = event.attractions?.mapNotNull { it.discoveryID }?.joinToString { "$it" }
        val attractionNames = event.attractions?.mapNotNull { it.name }?.joinToString(",")
        return AttractionInfo(id = attractionIdList, name = attractionNames)
    }

    /**
     * Builds venue strings the same way as getAttractionInfo, with ", " between ids and ","
     * between names, and null for both when the event has no venue list.
     */
    private fun getVenueInfo(event: DiscoveryEvent): VenueInfo {
        val venueIdList = event.venues?.mapNotNull { it.discoveryID }?.joinToString { "$it" }
        val venueNames = event.venues?.mapNotNull { it.name }?.joinToString(",")
        return VenueInfo(id = venueIdList, name = venueNames)
    }

    /**
     * The TBA flag is checked first, so an event with both flags set reports "TBA"; only when
     * neither flag is true is the event's local start date returned unchanged.
     */
    private fun getDateFromEvent(event: DiscoveryEvent): String {
        if (event.dateTBA == true) return "TBA"
        if (event.dateTBD == true) return "TBD"
        return event.localStartDate
    }
}
