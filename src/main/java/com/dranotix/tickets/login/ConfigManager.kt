package com.dranotix.tickets.login

import android.content.Context
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import java.util.Locale

/** The tickets library's settings: host environment, locale tag and TM-branded buttons. */
class ConfigManager private constructor() {
    var hostEnvironment = TicketsSDKSingleton.HostEnvironment.US
    var locale: String = Locale.getDefault().toLanguageTag()
    var isTMBrandingButtonsEnabled = false

    companion object {
        /**
         * One instance per process. getInstance ignores its context, so passing null is allowed.
         */
        private val instance = ConfigManager()

        @JvmStatic
        fun getInstance(context: Context?) = instance
    }
}
