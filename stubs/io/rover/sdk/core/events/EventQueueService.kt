// Stand-in for the Rover SDK's event queue (io.rover.sdk.core.events): tracked events as a stream.
package io.rover.sdk.core.events

import io.rover.sdk.core.streams.Publisher
import io.rover.sdk.core.streams.Subject

data class Event(val name: String, val attributes: Map<String, Any>)

interface EventQueueServiceInterface {
    fun trackEvent(event: Event)
    fun getTrackedEvents(): Publisher<Event>
}

class EventQueueService : EventQueueServiceInterface {
    private val events = Subject<Event>(replay = false)

    override fun trackEvent(event: Event) = events.onNext(event)

    override fun getTrackedEvents(): Publisher<Event> = events
}
