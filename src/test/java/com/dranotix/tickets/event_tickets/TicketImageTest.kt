/*
 * Builds TicketImage views directly from TicketImageData and checks what they render: title and
 * description text, a trailing drawable only when the event is streaming, the placeholder event
 * image, and one overlay icon for each third-party order state. A null state hides the overlay
 * entirely.
 */
package com.dranotix.tickets.event_tickets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.TmxSingleTicketPresenter.ThirdPartyOrderState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TicketImageTest {
    /**
     * The first TicketImageData argument is null in every case, and the image view is expected to
     * show the placeholder drawable.
     */
    private fun image(state: ThirdPartyOrderState?, streaming: Boolean = false) = TicketImage(
        RuntimeEnvironment.getApplication(), TicketImageData(null, "Rock Night", "Arena", streaming, state)
    )

    /**
     * Maps the image view's drawable back to the resource id it was created from, through the
     * Robolectric shadow.
     */
    private fun resOf(v: View, id: Int) = shadowOf(v.findViewById<ImageView>(id)!!.drawable).createdFromResId
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id)!!

    @Test
    fun showsEventDetailsAndPlaceholder() {
        val view = image(null, streaming = true)
        assertEquals("Rock Night", text(view, R.id.tickets_view_title_bar).text.toString())
        assertEquals("Arena", text(view, R.id.tickets_view_description_bar).text.toString())
        // compoundDrawables returns left, top, right and bottom; index 2, the right drawable, is
        // set only for a streaming event.
        assertNotNull(text(view, R.id.tickets_view_title_bar).compoundDrawables[2])
        assertNull(text(image(null), R.id.tickets_view_title_bar).compoundDrawables[2])
        assertEquals(R.drawable.tickets_placeholder_event_image, resOf(view, R.id.tickets_iv_event_image))
    }

    @Test
    fun overlayPerStateAndNoneForNull() {
        // Each of the seven states maps to its own drawable. The state name is passed as the
        // assertion message so that a failure names the state.
        val expected = mapOf(
            ThirdPartyOrderState.POSTED to R.drawable.tickets_posted_icon_circle,
            ThirdPartyOrderState.SENT to R.drawable.tickets_send_icon_circle,
            ThirdPartyOrderState.COMPLETED to R.drawable.tickets_sent_icon_circle,
            ThirdPartyOrderState.THIRD_PARTY_NOTIFICATION to R.drawable.tickets_broken_third_party_ticket_state,
            ThirdPartyOrderState.THIRD_PARTY_DELAYED to R.drawable.tickets_broken_third_party_delayed,
            ThirdPartyOrderState.THIRD_PARTY_CONFIRMED to R.drawable.tickets_icon_confirmed_ticket,
            ThirdPartyOrderState.ERROR to R.drawable.tickets_icon_voided_ticket
        )
        for ((state, res) in expected) {
            val view = image(state)
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tickets_fl_ticket_state_overlay)!!.visibility)
            assertEquals(state.name, res, resOf(view, R.id.tickets_iv_ticket_state))
        }
        assertEquals(View.GONE, image(null).findViewById<View>(R.id.tickets_fl_ticket_state_overlay)!!.visibility)
    }
}
