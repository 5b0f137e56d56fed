/*
 * Describes one event of the member as Gson fills it from the events API, and carries it between
 * screens as a Parcelable. Gson sets the public fields by their serialized names through the empty
 * constructor. writeToParcel and the Parcel constructor copy the same twelve fields in the same
 * order, so what one writes the other reads back field for field.
 */
package com.dranotix.tickets.eventlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TmxEventListModel {

    /** One event of the member, as the events API gives it; passed to the tickets screen. */
    public static class EventInfo implements Parcelable {
        @SerializedName("event_id") public String mEventId;
        @SerializedName("event_name") public String mEventName;
        /** ISO 8601 start time, e.g. 2030-05-01T19:30:00Z. */
        @SerializedName("event_date") public String mEventDate;
        @SerializedName("venue") public String mEventVenue;
        @SerializedName("venue_id") public String mVenueId;
        @SerializedName("latitude") public Double mLatitude;
        @SerializedName("longitude") public Double mLongitude;
        @SerializedName("event_image_link") public String mEventImageLink;
        @SerializedName("artist_name") public String mArtistName;
        @SerializedName("artist_id") public String mArtistId;
        /**
         * This is a primitive, so an answer without ticket_count leaves it at 0.
         */
        @SerializedName("ticket_count") public int mTicketCount;
        @SerializedName("order_ids") public List<String> mOrderIds;

        public EventInfo() {
        }

        /**
         * Reads in exactly the order writeToParcel writes; a field added on one side only would
         * shift every later read.
         */
        protected EventInfo(Parcel in) {
            mEventId = in.readString();
            mEventName = in.readString();
            mEventDate = in.readString();
            mEventVenue = in.readString();
            mVenueId = in.readString();
            // readValue, paired with writeValue, keeps a missing coordinate null, which readDouble
            // could not.
            mLatitude = (Double) in.readValue(Double.class.getClassLoader());
            mLongitude = (Double) in.readValue(Double.class.getClassLoader());
            mEventImageLink = in.readString();
            mArtistName = in.readString();
            mArtistId = in.readString();
            mTicketCount = in.readInt();
            // Gives null back when writeStringList wrote a null list, so mOrderIds may still be
            // null here.
            mOrderIds = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mEventId);
            dest.writeString(mEventName);
            dest.writeString(mEventDate);
            dest.writeString(mEventVenue);
            dest.writeString(mVenueId);
            dest.writeValue(mLatitude);
            dest.writeValue(mLongitude);
            dest.writeString(mEventImageLink);
            dest.writeString(mArtistName);
            dest.writeString(mArtistId);
            dest.writeInt(mTicketCount);
            dest.writeStringList(mOrderIds);
        }

        @Override
        public int describeContents() {
            // No field holds a file descriptor, so no content flags are set.
            return 0;
        }

        /**
         * Android reads this field to rebuild an EventInfo from a Parcel, such as an Intent extra.
         */
        public static final Creator<EventInfo> CREATOR = new Creator<EventInfo>() {
            @Override
            public EventInfo createFromParcel(Parcel in) {
                return new EventInfo(in);
            }

            @Override
            public EventInfo[] newArray(int size) {
                return new EventInfo[size];
            }
        };
    }
}
