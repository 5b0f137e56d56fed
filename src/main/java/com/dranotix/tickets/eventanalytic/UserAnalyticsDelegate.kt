package com.dranotix.tickets.eventanalytic

import android.os.Bundle
import androidx.lifecycle.MutableLiveData

/** Where the tickets screens publish their analytics events for the host app to observe. */
class UserAnalyticsDelegate private constructor() {
    val liveData = MutableLiveData<AnalyticsData>()

    class AnalyticsData(val actionName: String, val data: Bundle?)

    companion object {
        private val handler = UserAnalyticsDelegate()

        @JvmStatic
        fun getHandler() = handler
    }
}
