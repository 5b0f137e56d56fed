/*
 * Checks that setEnvironment switches the global URL and host fields, and the shared Retrofit
 * client's base URL, for each pair of SDK and host environment. Every test changes global state
 * through set, and restore puts Production with the US host back after each test so later tests
 * start from production values. The ten fields are compared together in a fixed order, so expected
 * lists reuse slices of earlier snapshots for values that stay the same between environments.
 */
package com.dranotix.tickets

import com.dranotix.tickets.TmxGlobalConstants.*
import com.dranotix.tickets.network.retrofit.RetrofitObject
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton.HostEnvironment
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton.SDKEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TmxGlobalConstantsTest {
    private val ctx = RuntimeEnvironment.getApplication()

    /**
     * The host defaults to US, so a call that passes only an environment checks the US variant.
     */
    private fun set(env: SDKEnvironment, host: HostEnvironment = HostEnvironment.US) = setEnvironment(env, host, ctx)

    /**
     * Expected lists index into this order: for example, subList(2, 6) covers the two new password
     * URLs, the old password URL and the redirect scheme, and index 9 is the identity URL.
     */
    private fun fields() = listOf(
        TMX_BASE_URL, TMX_URL_CONFIG, NEW_FORGET_PASSWORD_BASE_URL, NEW_FORGET_PASSWORD_BASE_URL_CA,
        OLD_FORGOT_PASSWORD_URL, MODERN_ACCOUNTS_REDIRECT_SCHEME, LOCALIZATIONS_ENDPOINT, HOST_AM_TICKETMASTER,
        HOST_AM_DOMAIN_COOKIE, SPORTSXR_IDENTITY_URL
    )

    @After
    fun restore() = set(SDKEnvironment.Production)

    @Test
    fun testEnvironmentRebuildsClientOnLocalhost() {
        set(SDKEnvironment.TEST)
        assertEquals(SDKEnvironment.TEST, getEnvironment())
        // The base URL is read from the client after the switch, so this passes only if setting
        // TEST also changes the Retrofit instance's base URL.
        assertEquals("http://localhost:8080/tmx-preprod/v1/", RetrofitObject.retrofit.baseUrl().toString())
    }

    @Test
    fun eachEnvironmentSetsItsFields() {
        set(SDKEnvironment.Production, HostEnvironment.UK)
        // The UK host changes the base URL even in production.
        assertEquals("https://app.vendor-uk.example", TMX_BASE_URL)
        set(SDKEnvironment.Production)
        // A snapshot of US production, reused below for the values that Staging keeps.
        val prod = fields()
        assertEquals("https://app.vendor.example/tmx-prod/v1/", RetrofitObject.retrofit.baseUrl().toString())

        set(SDKEnvironment.Staging)
        // Staging keeps production's password URLs, redirect scheme, config path and identity URL,
        // but changes the base, localization, account-manager host and cookie domain.
        assertEquals(
            listOf("https://api-test.vendor.example", "/tmx-prod/v1") + prod.subList(2, 6) +
                listOf("https://psdk-dev.vendor.example", "https://stg1-am.vendor.example/", ".vendor.example", prod[9]),
            fields()
        )

        set(SDKEnvironment.Preprod, HostEnvironment.UK)
        val preprod = listOf(
            "https://app.vendor-uk.example", "/tmx-preprod/v1", "https://stg1-am.vendor.example/genesis/interstitial-oauth-signup",
            "https://stg1-am.vendor.example/genesis/interstitial-oauth-signup", "https://stg1.acctmgr.preprod-aws.example/aps/%s",
            "psdkpreprodscheme", "https://psdk-dev.vendor.example", "https://am.preprod.vendor-net.example/",
            ".vendor-net.example", "https://web-identity.uat.tickets-uk.example"
        )
        // UK preprod differs in every field, so the whole list is spelled out.
        assertEquals(preprod, fields())

        set(SDKEnvironment.QA, HostEnvironment.UK)
        // QA with the UK host shares preprod's last three values, indices 7 to 9.
        assertEquals(SDKEnvironment.QA, getEnvironment())
        assertEquals(
            listOf("https://api-test.vendor.example", "/tmx-preprod/v1", "https://qa.nonprod.vendor-io.example/unitas/interstitial-oauth-signup",
                "https://qa.nonprod.vendor-io.example/unitas/interstitial-oauth-signup", "https://qa1.acctmgr.nonprod-aws.example/aps/%s",
                "psdkqascheme", "https://psdk-dev.vendor.example") + preprod.subList(7, 10),
            fields()
        )

        set(SDKEnvironment.Staging)
        set(SDKEnvironment.TEST)
        // Staging runs just before TEST and sets production values at indices 2 to 5. TEST's
        // preprod values at indices 2 to 4 can therefore only come from TEST setting them itself,
        // not from leftover state.
        assertEquals(
            listOf("http://localhost:8080", "/tmx-preprod/v1") + preprod.subList(2, 5) +
                listOf("psdkprodscheme", "http://localhost:8080", "https://stg1-am.vendor.example/", ".vendor.example", preprod[9]),
            fields()
        )
    }
}
