/*
 * Checks that purchase-screen and listener callbacks turn into Redux actions on the main store.
 * Each test instance subscribes a recorder when it is built and unsubscribes after its test.
 * taken() hands over what was recorded since its last call and empties the list, so each assertion
 * sees only the actions of the step before it. The first test drives the purchase screen's
 * buttons, and the second calls the listener directly with crafted events, end reasons and an
 * order.
 */
package com.vallavel.alliance.sdks.ticketmaster2.listeners

import android.content.Intent
import com.vallavel.alliance.data.models.extras.GAItem
import com.vallavel.alliance.sdks.ticketmaster2.click
import com.vallavel.alliance.sdks.ticketmaster2.ui.TicketmasterPurchaseActivity
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.redux.Action
import com.vallavel.alliance.sys.redux.actions.GAPurchaseCartInteractionAction
import com.vallavel.alliance.sys.redux.actions.GAPurchaseCompleteAction
import com.vallavel.alliance.sys.redux.actions.GAPurchaseInteractionAction
import com.vallavel.alliance.sys.redux.actions.PurchaseAbandonAction
import com.vallavel.alliance.sys.redux.actions.PurchaseCompleteAction
import com.vallavel.alliance.sys.redux.actions.PurchaseInteractionAction
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.purchase.action.TMCheckoutEndReason
import com.dranotix.purchase.entity.TMPurchaseOrder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlliancePurchaseUserAnalyticsListenerTest {
    /**
     * The store callback appends to this list, and only taken() reads and empties it.
     */
    private val actions = mutableListOf<Action>()
    private val subscriber: (Action) -> Unit = { actions += it }

    init {
        // JUnit builds a fresh instance for each test method, so each test adds its own subscriber
        // here.
        CoreModule.mainStore.subscribe(subscriber)
    }

    @After
    fun tearDown() = CoreModule.mainStore.unsubscribe(subscriber)

    private fun taken(): List<Action> = actions.toList().also { actions.clear() }

    @Test
    fun purchaseScreenCallbacksBecomeActionsOnTheMainStore() {
        val activity = Robolectric.buildActivity(TicketmasterPurchaseActivity::class.java,
            Intent().putExtra("event_id", "E1").putExtra("came_from", "home")).setup().get()
        val items = listOf(GAItem("E1"))
        assertEquals(listOf(
            PurchaseInteractionAction(false, false, "E1", null, "", null, null, null, null),
            GAPurchaseInteractionAction(false, "E1", null, "", null, null, null, null, "home", "ticketmaster", items)
        ), taken())

        // Checking out sends the interaction again with its second flag set, drops the provider
        // name from the GA interaction and adds a cart interaction.
        activity.click("Check out")
        assertEquals(listOf(
            PurchaseInteractionAction(false, true, "E1", null, "", null, null, null, null),
            GAPurchaseInteractionAction(true, "E1", null, "", null, null, null, null, "home", null, items),
            GAPurchaseCartInteractionAction(true, "", null, null, "home", "ticketmaster", items)
        ), taken())

        activity.click("Place order")
        // Placing an order on its own yields no action.
        assertEquals(emptyList<Action>(), taken())

        activity.click("Check out")
        // Discards the repeated check-out actions so that only the cancel actions are compared.
        taken()
        activity.click("Cancel checkout")
        assertEquals(listOf(
            PurchaseAbandonAction("E1", null, "Canceled", "home"),
            GAPurchaseCartInteractionAction(false, "", null, null, "home", "ticketmaster", items)
        ), taken())
    }

    @Test
    fun datesJoiningAbandonReasonsAndOrders() {
        // The came_from value given here shows up in each GA action.
        val listener = AlliancePurchaseUserAnalyticsListener("home")
        fun event(tba: Boolean?, tbd: Boolean?) = DiscoveryEvent("E1", "Show", localStartDate = "2025-05-01", dateTBA = tba, dateTBD = tbd,
            attractions = listOf(DiscoveryAttraction("A1", "X"), DiscoveryAttraction("A2", "Y"), DiscoveryAttraction(null, "Z")),
            venues = listOf(DiscoveryVenue("V1", "Arena"), DiscoveryVenue("V2")))

        // TBA wins when both flags are true, TBD comes next, and the local start date is used only
        // when neither flag is true.
        val dates = listOf(event(true, true), event(false, true), event(null, null)).map {
            listener.onTicketSelectionStarted(it)
            (taken().first() as PurchaseInteractionAction).run {
                // Attraction ids join with a comma and a space and skip the null id, while names
                // join with a bare comma. Only the venue that has a name contributes to
                // venue_name.
                assertEquals(listOf("A1, A2", "X,Y,Z", "V1, V2", "Arena"), listOf(attraction_id, attraction_name, venue_id, venue_name))
                event_local_start_date
            }
        }
        assertEquals(listOf("TBA", "TBD", "2025-05-01"), dates)

        // Each reason is fed in enum order; the fourth produces no abandon action, so its entry is
        // null.
        val reasons = TMCheckoutEndReason.values().map { reason ->
            listener.onCheckoutFinished(event(null, null), reason)
            taken().filterIsInstance<PurchaseAbandonAction>().singleOrNull()?.abandon_reason
        }
        assertEquals(listOf("Canceled", "Cart_Expired", "Cart_Errored", null), reasons)

        // The Int quantity 2 becomes 2L in both actions, and the GA item carries price, quantity
        // and currency from the order.
        listener.onTicketPurchased(event(null, true), TMPurchaseOrder("O1", false, 2, 50.0, 56.5, "USD"))
        assertEquals(listOf(
            PurchaseCompleteAction(false, "O1", false, 2L, 50.0, 56.5, null, null, null, "USD"),
            GAPurchaseCompleteAction(false, "TBD", "V1, V2", "Arena", "O1", false, 50.0, 56.5, null, null, "USD", "home",
                listOf(GAItem("E1", "Show", currency = "USD", price = 50.0, quantity = 2L)))
        ), taken())
    }
}
