package com.dranotix.tickets.ticketssdk

import android.content.Context
import androidx.compose.material.Colors
import com.dranotix.authenticationsdk.TMAuthentication

/** The tickets library's client: the sign-in client its requests take tokens from, and its colours. */
class TicketsSDKClient private constructor(
    val authenticationSDKClient: TMAuthentication,
    val colors: TicketsColors?
) {
    class Builder {
        private var authentication: TMAuthentication? = null
        private var colors: TicketsColors? = null

        fun authenticationSDKClient(client: TMAuthentication) = apply { authentication = client }
        fun colors(colors: TicketsColors) = apply { this.colors = colors }
        /**
         * authenticationSDKClient must be set first, or build throws NullPointerException. Colours
         * may stay null.
         */
        fun build(context: Context) = TicketsSDKClient(authentication!!, colors)
    }
}

/** The tickets screens' colours in light and dark mode. */
class TicketsColors(val lightColors: Colors, val darkColors: Colors)
