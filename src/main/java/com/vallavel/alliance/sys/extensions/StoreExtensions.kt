package com.vallavel.alliance.sys.extensions

import android.os.Handler
import android.os.Looper
import com.vallavel.alliance.sys.redux.Action
import com.vallavel.alliance.sys.redux.Store

/** Dispatches on the main thread: at once when already there, else posted to the main looper. */
fun dispatchMainThread(store: Store, action: Action) {
    // On the main thread the dispatch runs inline, keeping its order among the actions dispatched
    // there.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        store.dispatch(action)
    } else {
        Handler(Looper.getMainLooper()).post { store.dispatch(action) }
    }
}

/**
 * A separate JVM name keeps this extension from clashing with the top-level function of the same
 * signature.
 */
@JvmName("dispatchMainThreadOn")
fun Store.dispatchMainThread(action: Action) = dispatchMainThread(this, action)
