package com.dranotix.tickets.event_tickets;

import android.content.Context;
import android.text.TextUtils;

import com.dranotix.tickets.R;
import com.dranotix.tickets.eventlist.TmxEventListModel;
import com.dranotix.tickets.util.DateUtil;

final class TmxFakeTicketHelper {

    private static final String TAG = TmxFakeTicketHelper.class.getSimpleName();

    private Context mContext;
    private TmxEventListModel.EventInfo mEventInfo;

    TmxFakeTicketHelper(Context context, TmxEventListModel.EventInfo eventInfo) {
        mContext = context;
        mEventInfo = eventInfo;
    }

    /**
     * Each call returns a new ticket; only the listed fields are set from the event info.
     */
    private TmxEventTicketsResponseBody.EventTicket setupFakeTicket() {
        TmxEventTicketsResponseBody.EventTicket fakeTicket = new TmxEventTicketsResponseBody.EventTicket();
        fakeTicket.mEventDescription = prepareEventDateTimeDescription();
        fakeTicket.mEventName = mEventInfo.mEventName;
        fakeTicket.mEventImageLink = mEventInfo.mEventImageLink;
        fakeTicket.mArtistName = mEventInfo.mArtistName;
        fakeTicket.mArtistId = mEventInfo.mArtistId;
        return fakeTicket;
    }

    /**
     * Falls back in order: date and venue both present give the formatted string resource holding
     * both, then date alone, then venue alone, else an empty string. For example, a formatted date
     * with an empty venue returns just the date.
     */
    String prepareEventDateTimeDescription() {
        String timeTemp = DateUtil.getFormattedDate(mContext,mEventInfo.mEventDate);
        if (!TextUtils.isEmpty(timeTemp) && !TextUtils.isEmpty(mEventInfo.mEventVenue)) {
            return mContext.getString(R.string.tickets_event_date_venue, timeTemp, mEventInfo.mEventVenue);
        } else if (!TextUtils.isEmpty(timeTemp)) {
            return timeTemp;
        } else if (!TextUtils.isEmpty(mEventInfo.mEventVenue)) {
            return mEventInfo.mEventVenue;
        } else {
            return "";
        }
    }
}
