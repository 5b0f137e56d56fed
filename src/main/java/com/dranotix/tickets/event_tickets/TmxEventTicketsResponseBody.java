package com.dranotix.tickets.event_tickets;

import android.content.res.Resources;

import com.dranotix.tickets.R;
import com.dranotix.tickets.eventlist.EventSource;
import com.dranotix.tickets.util.DateUtil;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/** Tickets of one event as the tickets API returns them. */
public class TmxEventTicketsResponseBody {

    @SerializedName("tickets")
    public List<EventTicket> mTickets;

    public static class EventTicket {
        @SerializedName("event_name") public String mEventName;
        @SerializedName("event_description") public String mEventDescription;
        @SerializedName("event_image_link") public String mEventImageLink;
        @SerializedName("artist_name") public String mArtistName;
        @SerializedName("artist_id") public String mArtistId;
        @SerializedName("section_label") public String mSectionLabel;
        @SerializedName("row_label") public String mRowLabel;
        @SerializedName("seat_label") public String mSeatLabel;
        @SerializedName("section") public String mSectionName;
        @SerializedName("row") public String mRowName;
        @SerializedName("seat") public String mSeatName;
        @SerializedName("general_admission") public boolean mGeneralAdmission;
        @SerializedName("entry_gate") public String mEntryGate;
        @SerializedName("vip_text") public String vipText;
        @SerializedName("ticket_lines") public List<String> ticketLines;
        @SerializedName("ticket_description") public String ticketDescription;
        @SerializedName("source") public EventSource source;
        @SerializedName("delivery") public Delivery delivery;
        @SerializedName("delivery_service_type") public String mDeliveryServiceType;
        @SerializedName("display_barcode") public String displayBarcode;
        @SerializedName("venue") public String mVenue;
        @SerializedName("venue_details") public String mVenueDetails;
        @SerializedName("order_id") public String mOrderId;
        @SerializedName("ticket_type_description") public String mTicketTypeDescription;
        @SerializedName("ticket_type") public String mTicketType;
        @SerializedName("seat_attributes") public List<SeatAttribute> mSeatAttributes;
        @SerializedName("purchase_date") public String mPurchaseDate;
        @SerializedName("price_breakdown") public List<BreakdownPrice> ticketPriceBreakdown;
        @SerializedName("price") public double ticketPrice;
        @SerializedName("currency") public String mCurrency;
        @SerializedName("price_codes") public List<String> priceCodes;
        @SerializedName("terms") public String mTerms;
        @SerializedName("terms_and_conditions") public String termsAndConditions;
        @SerializedName("streaming") public boolean mStreaming;
        @SerializedName("order_state") public TmxSingleTicketPresenter.ThirdPartyOrderState mOrderState;

        public String getEntryGate() {
            return mEntryGate == null ? "" : mEntryGate;
        }

        /** Milliseconds until the delivery date; 0 without a (readable) date. */
        public long getDurationToDeliveryDate() {
            if (delivery == null || delivery.deliveryDate == null) return 0;
            Date date = DateUtil.parseIsoDate(delivery.deliveryDate);
            return date == null ? 0 : date.getTime() - System.currentTimeMillis();
        }
    }

    public static class Delivery {
        /** ISO 8601 time, e.g. 2030-01-01T18:00:00Z. */
        @SerializedName("delivery_date") public String deliveryDate;
    }

    public static class SeatAttribute {
        @SerializedName("label") public Label label;
        @SerializedName("value") public String value;
    }

    /** Known seat attribute names with their localized text; unknown names parse to null. */
    public enum Label {
        ACCESSIBLE(R.string.tickets_seat_attribute_accessible),
        OBSTRUCTED_VIEW(R.string.tickets_seat_attribute_obstructed_view);

        private final int mTextRes;

        Label(int textRes) {
            mTextRes = textRes;
        }

        public String toText(Resources resources) {
            return resources.getString(mTextRes);
        }
    }

    public static class BreakdownPrice {
        @SerializedName("currency") public String currency;
        @SerializedName("amount") public double amount;
        @SerializedName("label") public String label;
        @SerializedName("type") public String type;

        public BreakdownPrice(String currency, double amount, String label, String type) {
            this.currency = currency;
            this.amount = amount;
            this.label = label;
            this.type = type;
        }
    }
}
