/*
 * Registers Rover's notification channel as a side effect of construction, with default importance
 * and a localized name.
 */
package com.vallavel.alliance.sdks.rover.providers

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.vallavel.alliance.R
import com.vallavel.alliance.sys.providers.interfaces.messaging.NotificationChannelManager

/** Creates the channel Rover's push notifications are shown in. */
class RoverNotificationChannelManager(context: Context) : NotificationChannelManager {
    init {
        // Creating a channel whose id already exists only updates its name, so constructing this
        // class again does not add a duplicate.
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder("rover", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.rover_channel_name)).build()
        )
    }
}
