package com.vallavel.alliance.sys.logging

import timber.log.Timber

/** Structured log lines: where they come from, which service and which event. */
object LogStash {
    fun d(message: String, file: String, function: String, service: String, event: String, feature: String) {
        // For example, "[feature] event (file#function): message", logged under the service as
        // tag.
        Timber.tag(service).d("[%s] %s (%s#%s): %s", feature, event, file, function, message)
    }
}
