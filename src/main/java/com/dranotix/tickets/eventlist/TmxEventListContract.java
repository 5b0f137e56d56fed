package com.dranotix.tickets.eventlist;

import com.dranotix.tickets.customui.ErrorBannerHelper;
import com.dranotix.tickets.customui.TmxSnackbar;
import com.dranotix.tickets.event_tickets.EventsData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface TmxEventListContract {

    /** What the events list view model asks of its screen. */
    interface View {
        void displayData(List<TmxEventListModel.EventInfo> data);

        void displayData(EventsData data);

        void displayProgress(boolean isProgressDisplayed);

        void reportError(boolean isEmpty);

        void displayEmptyScreen();

        void displayErrorBanner(ErrorBannerHelper.ErrorType errorType, int statusCode, boolean repeated,
                                Function0<Unit> callback);

        void displayErrorBanner(String title, String info, double code, TmxSnackbar.ButtonType buttonType, int vShift);

        void loadInvites(boolean hasEventsError);

        void showExpiredSession();

        void reset();
    }
}
