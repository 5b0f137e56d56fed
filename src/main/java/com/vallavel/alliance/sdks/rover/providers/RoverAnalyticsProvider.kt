/*
 * Subscribes to Rover's tracked events and writes each event's name and attributes to LogStash at
 * debug level. When Rover or its event queue is missing, nothing subscribes.
 */
package com.vallavel.alliance.sdks.rover.providers

import com.vallavel.alliance.constants.Components
import com.vallavel.alliance.sys.logging.LogStash
import io.rover.sdk.core.Rover
import io.rover.sdk.core.events.EventQueueServiceInterface
import io.rover.sdk.core.streams.subscribe

/** Logs every event Rover tracks. */
object RoverAnalyticsProvider {
    /**
     * Each call adds one more subscription.
     */
    fun start() {
        Rover.failableShared?.resolve(EventQueueServiceInterface::class.java)?.getTrackedEvents()?.subscribe {
            LogStash.d(it.attributes.toString(), "RoverAnalyticsProvider.kt", "start",
                Components.Rover.Logging.Services.ROVER_ANALYTICS, it.name, Components.Rover.NAME)
        }
    }
}
