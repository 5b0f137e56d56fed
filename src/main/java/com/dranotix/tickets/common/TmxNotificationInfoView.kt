package com.dranotix.tickets.common

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dranotix.tickets.R
import com.dranotix.tickets.eventlist.EventsFragment

/** A full-screen notice (offline, or a generic error) in place of a list, with a retry button. */
class TmxNotificationInfoView : Fragment(R.layout.tickets_fragment_notification_info) {
    enum class NotificationInfoState { OFFLINE_ERROR, GENERIC_ERROR }

    /** What the screen does after its retry callback. */
    enum class AfterAction { REPLACE_WITH_EVENTS_FRAGMENT }

    private var retryCallback: ((NotificationInfoState) -> AfterAction)? = null

    fun setRetryCallback(callback: (NotificationInfoState) -> AfterAction) {
        retryCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val state = args.getSerializable("notification_info_state_key") as NotificationInfoState
        val offline = state == NotificationInfoState.OFFLINE_ERROR
        view.findViewById<TextView>(R.id.tickets_info_title)!!.setText(
            if (offline) R.string.tickets_offline_title else R.string.tickets_generic_error_title
        )
        view.findViewById<TextView>(R.id.tickets_info_message)!!.setText(
            when {
                offline -> R.string.tickets_offline_message
                args.getString("error_type_key") == "event_list_error" -> R.string.tickets_event_list_error_message
                else -> R.string.tickets_generic_error_message
            }
        )
        view.findViewById<View>(R.id.tickets_info_retry)!!.setOnClickListener {
            when (retryCallback?.invoke(state)) {
                AfterAction.REPLACE_WITH_EVENTS_FRAGMENT -> parentFragmentManager.beginTransaction()
                    .replace(R.id.tickets_events_container, EventsFragment(), "EventsFragment")
                    .commit()
                null -> {}
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle) = TmxNotificationInfoView().apply { arguments = args }
    }
}
