/*
 * Contract for a single-ticket screen split into three roles. The Presenter takes user taps, MFA
 * results, connectivity and loading changes and holds the ticket model. The View renders ticket
 * data, headers, toasts and dialogs and launches web views, wallet and file actions. The
 * ViewVariant builds the state-specific body of the ticket, such as available, streaming,
 * transfer, resale, third-party delivery, voided or fake; the presenter receives its variant
 * through takeVariantView and begins work from start.
 */
package com.dranotix.tickets.event_tickets;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.dranotix.tickets.eventlist.EventSource;
import com.dranotix.tickets.eventlist.TmxEventListResponseBody;
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.data.AssignEntity;
import com.dranotix.tickets.resale.TmxPostingDetailsResponseBody;

import java.util.List;

interface TmxSingleTicketContract {

    /**
     * The tap handlers take no arguments, so each acts on state the presenter already holds,
     * reachable through getModel.
     */
    interface Presenter {
        /**
         * The lifecycle scope ties coroutines launched from here to the host's lifecycle, which
         * cancels them when that lifecycle is destroyed.
         */
        void start(boolean forceReload, LifecycleCoroutineScope lifecycleScope);

        void viewParkwhizTapped();
        void ticketInfoIconTapped();
        void ticketDetailsTapped();
        void watchOnTapped();
        void viewSuperbowlTapped();
        void showPdfViewer();
        void downloadThirdPartyTicket();
        void viewFlashSeatsTapped();
        void cancelPostedTicketTapped();
        void editPostedTicketTapped();
        void cancelTransferTapped();
        void viewBarcodeTapped();
        void viewUPSTrackPackageTapped();
        void onSaveToAndroidPayClicked();
        void manageButtonStates();
        void loadAvailableTicket(boolean shouldReloadImages);
        /**
         * Paired with View.showMFAForBarcode and View.showMFAForSaveToPhone: after the MFA step
         * prompted there succeeds, the view reports back here so the gated action can carry on.
         */
        void onMFASuccessForBarcode();
        void onMFASuccessForSaveToPhone();
        void onConnectionChanged(boolean isConnected);
        /**
         * Two flags travel together, so a caller can stop the spinner and report a loading error
         * in one call.
         */
        void onLoadingChanged(boolean showSpinner, boolean isLoadingError);
        TmxSingleTicketModel getModel();
        void takeVariantView(ViewVariant view);
        int getPosition();
        void setupEditPostingAvailability();
        void onPendingTransferManageCancelButton();
        void onPostedTicketManageCancelEditActions();
    }

    /**
     * Rendering and navigation side of the contract; most methods take the EventTicket they draw
     * from rather than reading shared state.
     */
    interface View {
        void displayTicketInfo(final TmxEventTicketsResponseBody.EventTicket ticket);

        void displayTicketDetails(final TmxEventTicketsResponseBody.EventTicket ticket, int quantity);

        void displaySeatSupressionViews(final SeatSupression suppression);

        void displayNoInfoTicketHeader();

        void launchLiveStream(final String eventSnapshotUrl);

        void displayTicketsForSuperbowl(int openAssignIntent, final TmxEventTicketsResponseBody.EventTicket ticket);

        void displayDownloadError();

        void displayIntentChooser(final String path);

        void showDownloadingProgress(boolean show);

        void displayParkwhizTickets(final TmxEventTicketsResponseBody.EventTicket ticket);

        void checkIfSeatRangeFits();

        void displayFlashSeatsTickets(final TmxEventTicketsResponseBody.EventTicket ticket);

        void displaySectionAndRow(String section, String row);

        /**
         * Editing and cancelling a posting take the same three values: event id, posting id and
         * the EventSource of the listing.
         */
        void launchEditListingWebView(final String eventId, final String postingId, final EventSource eventSource);

        void launchCancelPostingWebView(final String eventId, final String postingId, final EventSource eventSource);

        void showUrl(final TmxEventTicketsResponseBody.EventTicket ticket, final String url);

        void displayTmxToast();

        void displayBarcodedTicket(final int quantity, TmxEventTicketsResponseBody.EventTicket ticket);

        /**
         * Availability toggles take isEnabled, while visibility toggles take isGone, so passing
         * true to a visibility toggle hides the control; the same split holds for the edit and
         * cancel posting toggles below.
         */
        void toggleCancelTransferAvailability(boolean isEnabled);

        void toggleCancelTransferVisibility(boolean isGone);

        void displayCancelTransferForTicket(TmxEventTicketsResponseBody.EventTicket ticket);

        void displayCancelPostedTicket(TmxEventTicketsResponseBody.EventTicket ticket);

        void applyBranding(TmxEventTicketsResponseBody.EventTicket ticket);

        void displayUPSTrackPackage(TmxEventTicketsResponseBody.EventTicket ticket);

        void hideEditPostingButton();

        void showEditPostingButton();

        void onAndroidPayPresenceError();

        void showNoInternetDialog();

        void displayVerifiedLogo(boolean show);

        void showMFAForBarcode();

        void showMFAForSaveToPhone();

        /**
         * The Google Wallet launch needs both the order id and a token.
         */
        void launchAddToGoogleWallet(final String orderId, final String token);

        void displayInfoIcon(boolean displayInfoIcon);

        void toggleEditPostingAvailability(boolean isEnabled);

        void toggleEditPostingVisibility(boolean isGone);

        void toggleCancelPostingAvailability(boolean isEnabled);

        void toggleCancelPostingVisibility(boolean isGone);

        /**
         * Paired with hideProgressBarOnEditListingBtn; a show without the matching hide leaves the
         * bar on the edit listing button.
         */
        void showProgressBarOnEditListingBtn();

        void hideProgressBarOnEditListingBtn();

        void setAvailableTicket();

        void displayTicketImageData(TicketImageData data);

        void displaySeatInfo(String seatText);
    }

    /**
     * Setup methods each configure one ticket state, while the displayThirdParty methods split
     * third-party delivery by provider (UPS, Superbowl, FlashSeats, ParkWhiz, mobile transfer,
     * PDF) and by stage (ready by, in progress, delayed, completed).
     */
    interface ViewVariant {

        void setupAvailableTicket(String eventId, TmxEventTicketsResponseBody.Delivery delivery);

        void setupAvailableTicketForDeliveryType(String eventId, String deliveryType);

        /**
         * Available and streaming tickets each have a timed form that takes the remaining time as
         * a long.
         */
        void setupAvailableTicketWithTimer(TmxEventTicketsResponseBody.EventTicket eventTicket, long timeRemaining);

        void setupStreamingAvailableTicket(String eventId, TmxEventListResponseBody.PromoterBranding promoterBranding);

        void setupStreamingTicketWithTimer(long timeRemaining);

        void setupFakeTicket(List<String> promoIdList);

        void setupVoidedOrder(List<String> eventUniqueIdList);

        void setupUnknownTicketPlaceholder(TmxEventTicketsResponseBody.EventTicket ticket);

        /**
         * canCancel travels with the display fields; the cancel action can also be changed later
         * through disableCancelActionForPendingTransfer or setupCancelActionForPendingTransfer,
         * the latter keyed by ticket id.
         */
        void setupPendingTransfer(String eventId, boolean canCancel, String eventName, String eventDate, String venueName, String venueCity, int quantity);

        void setupCompletedTransfer(String eventId, String eventName, String eventDate, String venueName, int quantity);

        void setupResoldTicket(TmxPostingDetailsResponseBody.TmxPostingItem postingItem, String eventId, int quantity, String section);

        void showSoldDescriptionForResoldTicketWithEmail();

        void showSoldDescriptionForResoldTicketWithPayoutTiming();

        void showSoldDescriptionForResoldTicketWithBusinessDays(TmxPostingDetailsResponseBody.TmxPostingItem postingItem);

        void displayThirdPartyTicketPDF();

        /**
         * The message is passed as a string resource id, with the date and time zone abbreviation
         * to fill it.
         */
        void displayThirdPartyTicketReadyBy(int readyByMessageResId, String readyByDate, String timeZoneAbbreviation);

        void displayThirdPartyTicketParkwhiz(TmxEventTicketsResponseBody.EventTicket ticket);

        void displayThirdPartyTicketInProgress();

        void displayThirdPartyTicketInProgressUPS(TmxEventTicketsResponseBody.EventTicket ticket);

        void displayThirdPartyTicketDelayedUPS(TmxEventTicketsResponseBody.EventTicket ticket);

        void displayThirdPartyTicketSuperbowl(TmxEventTicketsResponseBody.EventTicket ticket);

        void displayThirdPartyTicketInProgressSuperbowl(TmxEventTicketsResponseBody.EventTicket ticket);

        void displayThirdPartyTicketInProgressFlashSeats(TmxEventTicketsResponseBody.EventTicket ticket);

        /**
         * Besides the posting item, the flags say whether this is a primary posting, whether
         * resale posting is available and whether it can be edited.
         */
        void setupPostedTicket(TmxPostingDetailsResponseBody.TmxPostingItem tmxPostingItem, String eventId, boolean isPrimaryPosting, boolean resalePostingAvailable, int quantity, String section, boolean canEdit);

        void disableCancelActionForPendingTransfer();

        void setupCancelActionForPendingTransfer(String ticketId, boolean isEnabled);

        void loadAssignState(String sourceId, String orderId, AssignEntity assignDataPayload);

        void setupUnavailableTicket(String eventId);

        void setupThirdPartyTicket(String eventId);

        void setupThirdPartyNotificationTicket(TmxEventTicketsResponseBody.EventTicket ticket);

        void setupThirdPartyNotificationFlashSeatsTicket(TmxEventTicketsResponseBody.EventTicket ticket);

        /**
         * Three flags decide the posted-ticket actions: unclaimed, and separate disables for the
         * edit listing and cancel listing actions.
         */
        void showEditCancelActionsForPostedTicket(boolean unclaimed, boolean editListingActionDisabled, boolean cancelListingActionDisabled);

        void displayThirdPartyMobileTransferTicketInProgress(TmxEventTicketsResponseBody.EventTicket ticket);

        void displayThirdPartyMobileTransferTicketDelayed(TmxEventTicketsResponseBody.EventTicket ticket);

        void displayThirdPartyMobileTransferTicketCompleted(TmxEventTicketsResponseBody.EventTicket ticket);

        void displayThirdPartyTicketCompletedUPS(TmxEventTicketsResponseBody.EventTicket ticket);

        void displayThirdPartyTicketCompletedFlashSeats(TmxEventTicketsResponseBody.EventTicket ticket);

        void setupDelayedTicket();
    }
}
