/*
 * Ticket image built from a TicketImageData: the data constructor inflates the image layout into
 * this view, loads the event picture with a placeholder, then fills the title, description and
 * state overlay through the base class. The two attribute-set constructors do not call init, so
 * views made that way inflate nothing.
 */
package com.dranotix.tickets.event_tickets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dranotix.tickets.R;
import com.dranotix.tickets.util.ImageViewKt;

public class TicketImage extends BaseTicketImage {

    public TicketImage(Context context, TicketImageData data) {
        super(context);
        init(data);
    }

    public TicketImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TicketImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflation must come first, because each following call finds its views by id inside the
     * inflated layout.
     */
    private void init(TicketImageData data) {
        inflate(getContext(), R.layout.tickets_fragment_ticket_include_image, this); // ticket image root view

        showEventImage(data.getEventImage());
        showEventDetails(data.getEventName(), data.getEventDescription(), data.isStreamingEvent());
        showOverlayForState(data.getThirdPartyOrderState());
    }

    /**
     * If the layout has no event image view, the image step is skipped; otherwise the Picasso
     * helper loads the link and shows the placeholder drawable.
     */
    private void showEventImage(String eventImage) {
        ImageView eventImageView = findViewById(R.id.tickets_iv_event_image);
        if (eventImageView != null) {
            ImageViewKt.loadWithPicasso(eventImageView, eventImage, R.drawable.tickets_placeholder_event_image);
        }
    }
}
