package com.vallavel.alliance.sys.redux

import java.util.concurrent.CopyOnWriteArrayList

/** Something that happened in the app; dispatched to the [Store]. */
interface Action

/** The state a [Store] holds. */
interface StateType

/**
 * The app's store: each dispatched action is reduced into the state, then every subscriber hears
 * it (analytics and the screens listen here).
 */
class Store(
    initialState: StateType,
    private val reducer: (Action, StateType) -> StateType
) {
    @Volatile
    var state: StateType = initialState
        private set

    /**
     * Copy-on-write lets subscribers be added or removed during delivery; a loop already running
     * keeps the old list.
     */
    private val subscribers = CopyOnWriteArrayList<(Action) -> Unit>()

    fun dispatch(action: Action) {
        synchronized(this) {
            state = reducer(action, state)
        }
        // Subscribers run on the dispatching thread outside the lock, so a subscriber may dispatch
        // again without deadlocking.
        subscribers.forEach { it(action) }
    }

    fun subscribe(subscriber: (Action) -> Unit) {
        subscribers.add(subscriber)
    }

    fun unsubscribe(subscriber: (Action) -> Unit) {
        subscribers.remove(subscriber)
    }
}
