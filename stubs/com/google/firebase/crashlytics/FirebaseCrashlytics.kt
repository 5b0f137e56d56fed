// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics): keeps the breadcrumbs and
// non-fatal exceptions of this process in memory instead of sending them.
package com.google.firebase.crashlytics

import java.util.Collections

class FirebaseCrashlytics private constructor() {
    /**
     * This list grows without limit, unlike Crashlytics, which keeps only a capped recent log.
     */
    val logs: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val recordedExceptions: MutableList<Throwable> = Collections.synchronizedList(mutableListOf())

    fun log(message: String) {
        logs.add(message)
    }

    fun recordException(throwable: Throwable) {
        recordedExceptions.add(throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
