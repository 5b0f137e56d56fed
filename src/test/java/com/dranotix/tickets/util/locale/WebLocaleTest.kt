/*
 * Checks that locale tags map to WebLocaleType values. It also checks that getBaseHostUrl picks a
 * host from the web environment, the locale type, the action prefix and the context's package
 * name. The web environment is global state in TmxGlobalConstants, so each host call sets it
 * first, and the After method resets it to Production.
 */
package com.dranotix.tickets.util.locale

import android.content.ContextWrapper
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton.WebEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebLocaleTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Reports another package name for the application, which changes the host in the Production
     * ORDERS and Preprod3 cases.
     */
    private val liveNation = object : ContextWrapper(app) {
        override fun getPackageName() = "com.livenation.mobile"
    }

    /**
     * Uses the application context and the OTHERS prefix by default; the scheme is removed so the
     * asserts compare bare hosts.
     */
    private fun host(env: WebEnvironment, type: WebLocaleType, ctx: ContextWrapper? = app, prefix: WebActionPrefix = WebActionPrefix.OTHERS): String {
        TmxGlobalConstants.setWebEnvironment(env)
        return getBaseHostUrl(ctx, prefix, type).removePrefix("https://")
    }

    @After
    fun restore() = TmxGlobalConstants.setWebEnvironment(WebEnvironment.Production)

    @Test
    fun localeTagsMatchWholeTagsOnly() {
        // Matching ignores case but needs the whole language-region tag joined by a hyphen: an
        // underscore, a bare language, an extra subtag or an unlisted region each give NONE.
        assertEquals(WebLocaleType.UK, "EN-gb".getWebLocale())
        assertEquals(WebLocaleType.DK, "da-DK".getWebLocale())
        for (tag in listOf("en_US", "en", "en-US-x", "fr-FR", "")) assertEquals(tag, WebLocaleType.NONE, tag.getWebLocale())
    }

    @Test
    fun hostPerWebEnvironmentAndLocale() {
        assertEquals("www.ticketmaster.co.uk", host(WebEnvironment.Production, "en-GB".getWebLocale()))
        // A null context still yields the default host.
        assertEquals("www.ticketmaster.com", host(WebEnvironment.Production, WebLocaleType.NONE, null))
        // The prefix picks the subdomain: ORDERS gives "my", IOMEDIA gives "am", and OTHERS keeps
        // "www".
        assertEquals("my.ticketmaster.ca", host(WebEnvironment.Production, WebLocaleType.FR, prefix = WebActionPrefix.ORDERS))
        assertEquals("am.ticketmaster.com.mx", host(WebEnvironment.Production, WebLocaleType.MX, prefix = WebActionPrefix.IOMEDIA))
        assertEquals("concerts.livenation.com.au", host(WebEnvironment.Production, WebLocaleType.AU, liveNation, WebActionPrefix.ORDERS))
        assertEquals("www1.stage.dranotix.com", host(WebEnvironment.Staging, WebLocaleType.UK))
        // Under Preprod the locale type picks the host, so FR and UK get different hosts.
        assertEquals("ca-new2.tmol.co", host(WebEnvironment.Preprod, WebLocaleType.FR))
        assertEquals("beta.tmol.co", host(WebEnvironment.Preprod, WebLocaleType.UK))
        assertEquals("beta2.tmol.co", host(WebEnvironment.Preprod2, WebLocaleType.US))
        // Under Preprod3 the package name picks a part of the host: the wrapped context gives
        // "lnus" for US, and the plain application gives "tmus".
        assertEquals("my.tmca.preprod.ticketmaster.net", host(WebEnvironment.Preprod3, WebLocaleType.FR, liveNation))
        assertEquals("my.lnus.preprod.ticketmaster.net", host(WebEnvironment.Preprod3, WebLocaleType.US, liveNation))
        assertEquals("my.tmus.preprod.ticketmaster.net", host(WebEnvironment.Preprod3, WebLocaleType.US))
        assertEquals("www1-int.ticketmaster.net", host(WebEnvironment.QA, WebLocaleType.DE))
        assertEquals("alpha.ticketmaster.co.nz", host(WebEnvironment.Alpha, WebLocaleType.NZ))
        assertEquals("beta.ticketmaster.se", host(WebEnvironment.Beta, WebLocaleType.SV))
        assertEquals("app.alpha.ticketmaster.co.uk", host(WebEnvironment.AppDemo, WebLocaleType.UK))
        assertEquals("app.demo.ticketmaster.ie", host(WebEnvironment.AppDemo, WebLocaleType.IE))
        // The cookie domain is the locale's domain with a leading dot.
        assertEquals(".ticketmaster.co.za", getBaseCookie(WebLocaleType.ZA))
    }
}
