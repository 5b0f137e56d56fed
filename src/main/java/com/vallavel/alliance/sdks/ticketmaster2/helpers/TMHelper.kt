package com.vallavel.alliance.sdks.ticketmaster2.helpers

import android.content.Context
import android.os.Bundle
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.tickets.event_tickets.TicketsSDKModule

/**
 * Stateless helpers for the ticketing screens; each function reads only its arguments, the sign-in
 * client and the configured components.
 */
object TMHelper {
    /** The non-empty tokens the sign-in client holds, by back end; empty when nobody is signed in. */
    fun validateAuthToken(authentication: TMAuthentication): Map<AuthSource, String> =
        AuthSource.values().mapNotNull { source ->
            authentication.getToken(source)?.takeIf { it.isNotEmpty() }?.let { source to it }
        }.toMap()

    /** The concessions module of a venue: only when a "concessions" component is configured for it (group uuid = venue id). */
    fun getVNModule(context: Context, venueId: String?): TicketsSDKModule? =
        venueId?.let { ComponentProvider.component("concessions", it) }?.let {
            // Uses the label "Concessions" when the component has no tracking name; the web link
            // is passed on as configured.
            TicketsSDKModule("concessions", it.trackingName ?: "Concessions", it.webLink)
        }

    /** The value from [args], else the component's setting, else [default]. */
    fun getStringFromArgsOrComponent(component: Component?, args: Bundle?, key: String, default: String?): String? =
        args?.getString(key) ?: component?.getStringConfigurationOrNull(key) ?: default
}
