/*
 * Rebuilds the inbox on every resume and after each action. The unread count arrives through a
 * callback and the messages through a coroutine, and each message becomes a freshly inflated row.
 * All actions go through the push provider registered as "rover", which is looked up again each
 * time.
 */
package com.vallavel.alliance.sdks.rover.ui

import android.graphics.Typeface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.vallavel.alliance.R
import com.vallavel.alliance.data.models.extras.InboxMessage
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.interfaces.messaging.PushProvider
import io.rover.sdk.core.Rover
import io.rover.sdk.notifications.ui.concerns.NotificationOpenInterface
import kotlinx.coroutines.launch

/** The Rover inbox: unread count, mark all read, and the messages to open or delete. */
class NotificationCenterActivity : AppCompatActivity() {
    /**
     * Null when no "rover" provider is registered or when it is not a PushProvider. Every action
     * then does nothing.
     */
    private val provider get() = ProviderManager.getSdkProvider("rover") as? PushProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rover_inbox)
        findViewById<TextView>(R.id.rover_mark_all_read)!!.setOnClickListener {
            provider?.markAllMessagesAsRead()
            refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        val provider = provider
        // The callback may run off the main thread, so the text is set through runOnUiThread.
        provider?.getUnreadMessageCount { count ->
            runOnUiThread {
                findViewById<TextView>(R.id.rover_unread_count)!!.text = getString(R.string.rover_unread_count, count)
            }
        }
        // lifecycleScope stops this work when the activity is destroyed. A null provider or a null
        // result shows the empty state.
        lifecycleScope.launch { show(provider, provider?.getInboxMessages().orEmpty()) }
    }

    private fun show(provider: PushProvider?, messages: List<InboxMessage>) {
        val list = findViewById<LinearLayout>(R.id.rover_inbox_list)!!
        // Rows from the previous refresh are removed first, so repeated refreshes do not stack
        // duplicate rows.
        list.removeAllViews()
        findViewById<TextView>(R.id.rover_inbox_empty)!!.isVisible = messages.isEmpty()
        messages.forEach { message ->
            val row = layoutInflater.inflate(R.layout.item_rover_inbox_message, list, false)
            // Only unread rows get the highlight, and read rows keep the layout's background.
            if (!message.isRead) row.setBackgroundColor(ContextCompat.getColor(this, R.color.rover_unread_background))
            row.findViewById<TextView>(R.id.rover_message_title)!!.apply {
                text = message.title
                setTypeface(null, if (message.isRead) Typeface.NORMAL else Typeface.BOLD)
            }
            row.findViewById<TextView>(R.id.rover_message_body)!!.text = message.body
            row.setOnClickListener {
                // Rover hears of the open before the provider handles the click, and the list is
                // reloaded afterwards.
                Rover.failableShared?.resolve(NotificationOpenInterface::class.java)?.notificationOpened(message.id)
                provider?.handleInboxMessageClicked(this, message)
                refresh()
            }
            row.findViewById<TextView>(R.id.rover_message_delete)!!.setOnClickListener {
                provider?.deleteMessage(message)
                refresh()
            }
            list.addView(row)
        }
    }
}
