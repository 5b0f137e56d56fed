/*
 * Shows one list of events, either upcoming or past as chosen by the fragment arguments, together
 * with transfer invites, through a single TmxEventListAdapter. Pull-to-refresh and the invite
 * details and accept taps become InvitesEvents dispatched to a view model that onCreate builds
 * from the SDK singleton's bus managers. Results come back through the TmxEventListContract.View
 * methods, which swap adapter lists, show banners, dialogs or replace this fragment in the parent
 * container. onCreate must run before onCreateView, because view creation uses both viewModel and
 * mAccountSwitchPresenter.
 */
package com.dranotix.tickets.eventlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dranotix.tickets.R;
import com.dranotix.tickets.common.TmxNotificationInfoView;
import com.dranotix.tickets.customui.ErrorBannerHelper;
import com.dranotix.tickets.customui.TmxSnackbar;
import com.dranotix.tickets.event_tickets.EventData;
import com.dranotix.tickets.event_tickets.EventRefreshParams;
import com.dranotix.tickets.event_tickets.EventTicketsView;
import com.dranotix.tickets.event_tickets.EventsData;
import com.dranotix.tickets.event_tickets.EventsScreenType;
import com.dranotix.tickets.login.ConfigManager;
import com.dranotix.tickets.login.UserInfoManager;
import com.dranotix.tickets.network.TmxNetworkUtil;
import com.dranotix.tickets.ticketssdk.SessionExpiredHandler;
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton;
import com.dranotix.tickets.transfer.inapp.invites.di.InvitesDIFactory;
import com.dranotix.tickets.transfer.inapp.invites.ui.InvitesEvents;
import com.dranotix.tickets.transfer.inapp.invites.ui.recyclerview.InviteItem;
import com.dranotix.tickets.transfer.inapp.invites.ui.recyclerview.InviteViewCallback;
import com.dranotix.tickets.util.CommonUtils;
import com.dranotix.tickets.util.DateUtil;
import com.dranotix.tickets.util.Log;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TmxEventListView extends Fragment implements TmxEventListContract.View {

    public static final String TAG = TmxEventListView.class.getSimpleName();
    public static final String UPDATE_EVENT_BROADCAST =
        "com.dranotix.presencesdk.eventupdate";
    public static final String UPDATE_ALLEVENTS_BROADCAST =
        "com.dranotix.presencesdk.alleventsupdate";
    /**
     * Adapts launchEventTicketsScreen to the listener interface; it is handed to the adapter in
     * onCreateView, so tapping an event opens the tickets screen.
     */
    private final OnListFragmentInteractionListener mListener = this::launchEventTicketsScreen;
    private SwipeRefreshLayout mSwEventList;
    private RecyclerView mRvEventList;
    private AccountSwitchPresenter mAccountSwitchPresenter;
    private static final String SCREEN_TYPE_KEY = "screen_type";
    private static final String ARCHTICS_ACCESS_TOKEN_KEY = "Archtics_Access_Token_Key";
    private static final String HOST_ACCESS_TOKEN_KEY = "Host_Access_Token_Key";

    private final SwipeRefreshLayout.OnRefreshListener mEventListRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Refreshing goes through the view model as a LoadEvents event rather than through
            // refreshEventList; the spinner stops only when displayProgress(false) is called.
            viewModel.dispatchInviteEvent(InvitesEvents.LoadEvents.INSTANCE);
        }
    };

    private EventsScreenType mScreenType;
    public TmxEventListAdapter mAdapter;

    private InvitesDIFactory invitesDIFactory;

    private TmxEventListViewModel viewModel;

    /**
     * The screen type travels in the arguments Bundle so it survives fragment recreation. onCreate
     * reads it back with getArguments(), so a fragment built with the plain constructor has no
     * arguments and fails there.
     */
    public static TmxEventListView newInstance(EventsScreenType aScreenType) {
        TmxEventListView fragment = new TmxEventListView();
        Bundle args = new Bundle();
        args.putSerializable(SCREEN_TYPE_KEY, aScreenType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registered in a field initializer, which is before the fragment is created, as the Activity
     * Result API requires. RESULT_OK swaps in a fresh EventsFragment and RESULT_CANCELED swaps in
     * the generic error view; any other result code leaves the screen unchanged.
     */
    private final ActivityResultLauncher<Intent> resultLauncher
            = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                switch (result.getResultCode()) {
                    case Activity.RESULT_OK:
                        replaceEventsFragment();
                        break;
                    case Activity.RESULT_CANCELED:
                        replaceErrorFragment(
                                getTmxNotificationInfoFragment(TmxNotificationInfoView.NotificationInfoState.GENERIC_ERROR));
                        break;
                }
            }
    );

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScreenType = (EventsScreenType) getArguments().getSerializable(SCREEN_TYPE_KEY);
        this.mAccountSwitchPresenter = new AccountSwitchPresenter(getActivity());
        // The factory receives an already built view model. When the ViewModelStore already holds
        // one, for example after a configuration change, the provider returns the stored instance
        // without consulting the factory, and the instance built here goes unused.
        this.viewModel =
                new ViewModelProvider(this, new TmxEventListViewModel.Factory(new TmxEventListViewModel(
                        TicketsSDKSingleton.INSTANCE.getEventListBusManager(),
                        TicketsSDKSingleton.INSTANCE.getInvitesBusManager(),
                        mScreenType
                ))).get(TmxEventListViewModel.class);

    }

    /**
     * Creates a new factory on every call; onCreateView calls it once for each view it creates.
     */
    private InvitesDIFactory getInvitesDIFactory(){
        return new InvitesDIFactory(this, this.viewModel);
    }

    public InviteItem getInviteAtPosition(String inviteId){return mAdapter.getInviteAtPosition(inviteId);}

    @Override
    public void displayData(List<TmxEventListModel.EventInfo> data) {
        mAdapter.swapList(data);
    }

    /**
     * Any screen type other than UPCOMING reads past events. A null EventData or an empty event
     * list shows the empty-state row instead of swapping the list, so stale rows are not replaced
     * with an empty list here.
     */
    @Override
    public void displayData(EventsData data) {
        EventData eventData;
        if (mScreenType == EventsScreenType.UPCOMING) {
            eventData = data.getUpcomingEvents();
        } else {
            eventData = data.getPastEvents();
        }

        if (eventData != null && !eventData.getEvents().isEmpty()) {
            mAdapter.swapList(eventData.getEvents());
        } else {
            displayEmptyScreen();
        }
    }

    public TmxEventListViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void displayProgress(boolean isProgressDisplayed) {
        mSwEventList.setRefreshing(isProgressDisplayed);
    }

    /**
     * With isEmpty set, an error fragment appears only when the device is offline; an online
     * device with no data leaves the screen as it is. The isAdded guard covers only that branch,
     * and the generic error path relies on the isAdded checks in replaceErrorFragment.
     */
    @Override
    public void reportError(boolean isEmpty) {
        if (isEmpty) {
            if(!isAdded()) return;
            if (!TmxNetworkUtil.isDeviceConnected()) {
                setErrorStateFragment(TmxNotificationInfoView.NotificationInfoState.OFFLINE_ERROR);
            }
        } else {
            setErrorStateFragment(TmxNotificationInfoView.NotificationInfoState.GENERIC_ERROR);
        }
    }

    /**
     * The event is passed as a Parcelable under "selected_event". Any exception, such as
     * requireActivity throwing once the fragment is detached, is logged and swallowed, so a failed
     * launch does nothing visible.
     */
    private void launchEventTicketsScreen(TmxEventListModel.EventInfo item) {
        try {
            Intent eventTicketsIntent = new Intent(requireActivity(), EventTicketsView.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("selected_event", item);
            eventTicketsIntent.putExtras(bundle);
            startActivity(eventTicketsIntent);
        } catch (Exception ex) {
            Log.i(TAG, "Unable to instantiate EventTicketsActivity " + ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tickets_fragment_events_list, container, false);
        this.invitesDIFactory = getInvitesDIFactory();
        mSwEventList = rootView.findViewById(R.id.tickets_sw_event_list);
        mSwEventList.setColorSchemeResources(R.color.tickets_tm_brand_blue);
        mSwEventList.setOnRefreshListener(mEventListRefreshListener);
        mRvEventList = rootView.findViewById(R.id.tickets_rv_event_list);
        mRvEventList.setLayoutManager(new LinearLayoutManager(mRvEventList.getContext()));
        // With no item animator, list swaps redraw the rows without change animations.
        mRvEventList.setItemAnimator(null);
        // The adapter starts with an empty list. Each callback maps the tapped InviteItem's fields
        // into an InvitesEvents instance for the view model. The lambdas return Unit.INSTANCE
        // because they implement Kotlin's Function1, which must return a value.
        mAdapter = new TmxEventListAdapter(new ArrayList<>(), mListener, new InviteViewCallback() {
            @NonNull
            @Override
            public Function1<InviteItem, Unit> getOnDetails() {
                return item -> {
                    viewModel.dispatchInviteEvent(new InvitesEvents.ViewInviteDetails(
                            item.getSenderName(), item.getSenderLastName(), item.getSenderEmail(),
                            item.getNote(), item.getEventId(), item.getInviteId(),
                            item.getOrderId(), item.getSource()
                    ));

                    return Unit.INSTANCE;
                };
            }

            @NonNull
            @Override
            public Function1<InviteItem, Unit> getOnAccept() {
                return item -> {
                    viewModel.dispatchInviteEvent(new InvitesEvents.AcceptInvite(
                            item.getInviteId(), item.getEventId(), item.getOrderId(), item.getSource()
                    ));

                    return Unit.INSTANCE;
                };
            }
        });
        mRvEventList.setAdapter(mAdapter);

        // Carry-over is shown only when all three checks hold: not the TM app, host environment
        // not UK, and locale not es-MX. The locale check ignores case, so "ES-mx" also hides the
        // view.
        boolean showCarryOver = !CommonUtils.checkIfTmApp(requireContext())
                && ConfigManager.getInstance(getActivity()).getHostEnvironment() != TicketsSDKSingleton.HostEnvironment.UK
                && !ConfigManager.getInstance(requireContext()).getLocale().equalsIgnoreCase("es-MX");
        if (showCarryOver) {
            mAccountSwitchPresenter.takeView(rootView);
            // Any touch on the list collapses the account switch panel. Returning false leaves the
            // event unconsumed, so the RecyclerView still scrolls and handles taps.
            mRvEventList.setOnTouchListener((v, ev) -> {
                mAccountSwitchPresenter.collapse();
                return false;
            });
        } else {
            mAccountSwitchPresenter.hideView(rootView);
        }

        // Starts the invite screen controller listening each time a view is created, after the
        // adapter exists.
        this.invitesDIFactory.getScreenController().listenEvents();

        // Hooks this fragment to the view model last, once the adapter and the swipe layout that
        // view callbacks touch are in place.
        TmxEventListViewExtKt.observe(this, this.viewModel);

        return rootView;
    }

    /**
     * The isAdded guard avoids getParentFragmentManager throwing on a detached fragment.
     * commitAllowingStateLoss lets a result that arrives after onSaveInstanceState commit without
     * throwing, at the cost of losing the swap if state is restored.
     */
    private void replaceEventsFragment() {
        EventsFragment fragment = new EventsFragment();
        if (isAdded()) {
            this.getParentFragmentManager()
                    .beginTransaction()
                    .replace(R.id.tickets_events_container, fragment, "EventsFragment")
                    .commitAllowingStateLoss();
        }
    }

    private void replaceErrorFragment(@NonNull TmxNotificationInfoView fragment) {
        if (isAdded()) {
            this.getParentFragmentManager()
                    .beginTransaction()
                    .replace(R.id.tickets_events_container, fragment, "ErrorView")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void displayEmptyScreen() {
        mAdapter.setNoEventsState();
    }

    /**
     * The retry callback ignores the state it is given and always asks for
     * REPLACE_WITH_EVENTS_FRAGMENT, so offline and generic errors retry the same way.
     */
    private void setErrorStateFragment(
            @NonNull TmxNotificationInfoView.NotificationInfoState errorCondition) {

        Log.i(TAG, "Error in events fragment " + errorCondition);
        TmxNotificationInfoView infoFragment = getTmxNotificationInfoFragment(errorCondition);
        infoFragment.setRetryCallback(notificationInfoState -> TmxNotificationInfoView.AfterAction.REPLACE_WITH_EVENTS_FRAGMENT);

        replaceErrorFragment(infoFragment);
    }

    /**
     * When the SDK returns no login intent, nothing is launched and the screen stays as it is;
     * otherwise the outcome arrives in resultLauncher's callback.
     */
    private void sendLoginIntent() {
        Intent intent = TicketsSDKSingleton.INSTANCE.getLoginIntent(requireActivity());
        if (intent != null) {
            this.resultLauncher.launch(intent);
        }
    }

    @Override
    public void displayErrorBanner(ErrorBannerHelper.ErrorType errorType, int statusCode, boolean repeated,
                                    Function0<Unit> callback) {
        try {
            // makeErrorBanner may return null. The dismissal is scheduled either way, and the
            // delayed task checks for null. If requireView throws because the view is gone, the
            // catch only logs the failure.
            TmxSnackbar tmxSnackbarError = ErrorBannerHelper.makeErrorBanner((ViewGroup) requireView(), errorType, statusCode,
                    ErrorBannerHelper.getLastUpdate(getContext(), "events_last_updated"),
                    repeated, callback, 0);
            if(tmxSnackbarError != null) {
                tmxSnackbarError.show((ViewGroup) requireView());
            }
            hideErrorBannerAfterSomeTime(tmxSnackbarError);
        } catch (Exception e) {
            Log.i(TAG, "Fragment view isn't available anymore");
        }
    }

    @Override
    public void displayErrorBanner(String title, String info, double code, TmxSnackbar.ButtonType buttonType,int vShift) {
        try {
            // Unlike the other overload, the banner returned here is shown without a null check;
            // any exception on this path is caught and logged the same way.
            TmxSnackbar tmxSnackbarError = TmxSnackbar.make(
                    (ViewGroup) requireView(),
                    title,
                    info,
                    code,
                    buttonType,
                    vShift);
            tmxSnackbarError.show((ViewGroup) requireView());
            hideErrorBannerAfterSomeTime(tmxSnackbarError);
        } catch (Exception e) {
            Log.i(TAG, "Fragment view isn't available anymore");
        }
    }

    /**
     * Dismisses the banner on the main thread 3000 ms after it is shown; a null banner makes the
     * task a no-op.
     */
    private void hideErrorBannerAfterSomeTime(TmxSnackbar errorBanner) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (errorBanner != null) {
                errorBanner.dismiss();
            }
        }, 3000);
    }

    @Override
    public void loadInvites(boolean hasEventsError) {
        // Passes the events error flag along, so the invite load knows whether the event load
        // failed.
        this.viewModel.dispatchInviteEvent(new InvitesEvents.LoadInvites(false, hasEventsError));
    }

    public void swapInvitesList(List<InviteItem> invites) {
        mAdapter.swapInviteList(invites);
    }

    @NonNull
    private TmxNotificationInfoView getTmxNotificationInfoFragment(
            @NonNull TmxNotificationInfoView.NotificationInfoState notificationInfoState) {

        Bundle args = new Bundle();
        args.putString("error_type_key", "event_list_error");
        args.putSerializable("notification_info_state_key", notificationInfoState);
        return TmxNotificationInfoView.newInstance(args);
    }

    /**
     * forceRefresh is unboxed, so it must not be null. Both branches build identical
     * EventRefreshParams and differ only in the view model method they call. The params hold the
     * current connectivity, the member-info recheck result, the "events_last_updated" timestamp
     * and formatters for the refresh-quota text. Those formatter lambdas call getContext and
     * requireContext only when they run, so running them after detach throws.
     */
    public void refreshEventList(Boolean forceRefresh) {
        if (forceRefresh) {
            this.viewModel.forceEventsRefresh(
                new EventRefreshParams(
                    TmxNetworkUtil.isDeviceConnected(),
                    UserInfoManager.getInstance(getContext()).regetMemberInfoIfDirty(),
                    ErrorBannerHelper.getLastUpdate(getContext(), "events_last_updated"),
                    (t) -> DateUtil.makeIntervalTimeText(getContext(), t),
                    (time) -> requireContext().getString(
                        R.string.tickets_refresh_quota_line_1,
                        time
                    ),
                    requireContext().getString(
                        R.string.tickets_refresh_quota_line_2
                    )
                )
            );
        } else {
            this.viewModel.refreshEventsList(
                new EventRefreshParams(
                    TmxNetworkUtil.isDeviceConnected(),
                    UserInfoManager.getInstance(getContext()).regetMemberInfoIfDirty(),
                    ErrorBannerHelper.getLastUpdate(getContext(), "events_last_updated"),
                    (t) -> DateUtil.makeIntervalTimeText(getContext(), t),
                    (time) -> requireContext().getString(
                        R.string.tickets_refresh_quota_line_1,
                        time
                    ),
                    requireContext().getString(
                        R.string.tickets_refresh_quota_line_2
                    )
                )
            );
        }
    }

    @Override
    public void showExpiredSession() {
        // The dialog cannot be cancelled by back or an outside tap, so it closes only through the
        // OK button, whose empty handler just lets it close.
        AlertDialog alert = new AlertDialog.Builder(requireActivity(), R.style.TMTicketsBrandingColorDialogStyle)
                .setTitle(getString(R.string.tickets_session_expired))
                .setMessage(getString(R.string.tickets_please_signed_in_again))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.tickets_session_expired_ok_button),
                        (dialogInterface, i) -> {
                            // Handled by onDismiss
                        })
                .setOnDismissListener(dialogInterface -> {
                    // Runs on every dismissal. Logout happens before onSessionExpired, and only
                    // when the host activity implements SessionExpiredHandler; otherwise closing
                    // the dialog does nothing further.
                    if (requireActivity() instanceof SessionExpiredHandler) {
                        TicketsSDKSingleton.INSTANCE.logout(requireContext());
                        ((SessionExpiredHandler) requireActivity()).onSessionExpired();
                    }
                })
                .create();
        alert.show();
    }

    @Override
    public void reset() {
        // Invites are cleared before events by swapping in new empty lists.
        mAdapter.swapInviteList(new ArrayList<>());
        mAdapter.swapList(new ArrayList<>());
    }

    public EventsScreenType getScreenType() {
        return mScreenType;
    }

    /**
     * The single-method shape lets mListener be a method reference to launchEventTicketsScreen.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(TmxEventListModel.EventInfo item);
    }
}
