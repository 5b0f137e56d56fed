// Stand-in for the Rover SDK's reactive streams (io.rover.sdk.core.streams): synchronous publishers.
package io.rover.sdk.core.streams

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

fun interface Subscription {
    fun cancel()
}

interface Subscriber<in T> {
    fun onNext(item: T)
    fun onError(error: Throwable)
}

fun interface Publisher<out T> {
    fun subscribe(subscriber: Subscriber<T>): Subscription
}

/** Hot publisher; with [replay] a new subscriber first gets the latest item. */
class Subject<T>(private val replay: Boolean) : Publisher<T> {
    private val subscribers = CopyOnWriteArrayList<Subscriber<T>>()
    private var latest: List<T> = emptyList()

    fun onNext(item: T) {
        latest = listOf(item)
        subscribers.forEach { it.onNext(item) }
    }

    override fun subscribe(subscriber: Subscriber<T>): Subscription {
        subscribers.add(subscriber)
        if (replay) latest.forEach { subscriber.onNext(it) }
        return Subscription { subscribers.remove(subscriber) }
    }
}

private fun <T> Publisher<T>.relay(
    downstream: Subscriber<*>,
    next: (T) -> Unit,
    fail: (Throwable) -> Unit = downstream::onError
): Subscription = subscribe(object : Subscriber<T> {
    override fun onNext(item: T) = next(item)
    override fun onError(error: Throwable) = fail(error)
})

fun <T> Publisher<T>.subscribe(consumer: (T) -> Unit): Subscription = subscribe(object : Subscriber<T> {
    override fun onNext(item: T) = consumer(item)
    override fun onError(error: Throwable) {
        Log.w("RoverStreams", "Unhandled stream error", error)
    }
})

fun <T, R> Publisher<T>.map(transform: (T) -> R): Publisher<R> = Publisher { s ->
    relay(s, { item -> runCatching { transform(item) }.fold(s::onNext, s::onError) })
}

fun <T> Publisher<T>.doOnError(action: (Throwable) -> Unit): Publisher<T> = Publisher { s ->
    relay(s, s::onNext, { action(it); s.onError(it) })
}

/** Passes on the first item (or error) only, then cancels its upstream subscription. */
fun <T> Publisher<T>.first(): Publisher<T> = Publisher { s ->
    var done = false
    var upstream: Subscription? = null
    upstream = relay(s, { item ->
        if (!done) { done = true; upstream?.cancel(); s.onNext(item) }
    }, { if (!done) { done = true; s.onError(it) } })
    if (done) upstream.cancel()
    Subscription { done = true; upstream.cancel() }
}
