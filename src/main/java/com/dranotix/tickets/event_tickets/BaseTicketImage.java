/*
 * Base layout view that fills a ticket image's title bar, description bar and state overlay by
 * looking up child views by id, so a subclass must inflate a layout containing them before calling
 * either method. showEventDetails sets the text and, for streaming events, a live-stream icon.
 * showOverlayForState first maps a third-party order state to a drawable through
 * getImageForOverlayState, then shows the overlay frame and icon only when a drawable was found
 * and the frame exists in the layout.
 */
package com.dranotix.tickets.event_tickets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranotix.tickets.R;

abstract class BaseTicketImage extends ConstraintLayout {

    public BaseTicketImage(Context context) {
        super(context);
    }

    public BaseTicketImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTicketImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The title and subtitle views are used without a null check, so the inflated layout must
     * contain both. A streaming event puts the live-stream icon at the right end of the title; a
     * non-streaming event leaves any existing compound drawables untouched.
     */
    void showEventDetails(final String eventName, final String eventDescription, final boolean isStreamingEvent) {
        final TextView ticketTitle = findViewById(R.id.tickets_view_title_bar);
        final TextView ticketSubTitle = findViewById(R.id.tickets_view_description_bar);
        ticketTitle.setText(eventName);
        ticketSubTitle.setText(eventDescription);

        if (isStreamingEvent) {
            ticketTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tickets_icon_live_stream, 0);
        }
    }

    /**
     * A result of 0 means no overlay, so a null or unmapped state returns early and the overlay
     * keeps whatever visibility the layout gave it.
     */
    void showOverlayForState(final TmxSingleTicketPresenter.ThirdPartyOrderState thirdPartyOrderState) {
        int imageRes = getImageForOverlayState(thirdPartyOrderState);
        if (imageRes == 0) {
            return;
        }

        final FrameLayout ticketState = findViewById(R.id.tickets_fl_ticket_state_overlay);
        // Layouts without the overlay frame skip the overlay quietly, and the state icon is then
        // never looked up.
        if (ticketState == null) {
            return;
        }

        ticketState.setVisibility(VISIBLE);

        ImageView ticketStateIcon = findViewById(R.id.tickets_iv_ticket_state);
        ticketStateIcon.setImageResource(imageRes);
        ticketStateIcon.setVisibility(VISIBLE);
    }

    /**
     * Returns 0 for a null state and for any state not listed, which the caller reads as no
     * overlay; for example COMPLETED gives tickets_sent_icon_circle while SENT gives
     * tickets_send_icon_circle.
     */
    private int getImageForOverlayState(TmxSingleTicketPresenter.ThirdPartyOrderState thirdPartyOrderState) {
        int img = 0;
        if (thirdPartyOrderState == null) {
            return img;
        }

        switch (thirdPartyOrderState) {
            case POSTED:
                img = R.drawable.tickets_posted_icon_circle;
                break;
            case SENT:
                img = R.drawable.tickets_send_icon_circle;
                break;
            case COMPLETED:
                img = R.drawable.tickets_sent_icon_circle;
                break;
            case THIRD_PARTY_NOTIFICATION:
                img = R.drawable.tickets_broken_third_party_ticket_state;
                break;
            case THIRD_PARTY_DELAYED:
                img = R.drawable.tickets_broken_third_party_delayed;
                break;
            case THIRD_PARTY_CONFIRMED:
                img = R.drawable.tickets_icon_confirmed_ticket;
                break;
            case ERROR:
                img = R.drawable.tickets_icon_voided_ticket;
                break;
            default:
                break;
        }
        return img;
    }
}
