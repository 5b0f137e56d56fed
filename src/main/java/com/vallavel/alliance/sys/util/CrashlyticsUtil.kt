/*
 * Forwards messages to the Firebase Crashlytics log, which accompanies the next crash report.
 */
package com.vallavel.alliance.sys.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Breadcrumbs for crash reports. */
object CrashlyticsUtil {
    fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }
}
