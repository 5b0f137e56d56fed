/*
 * Checks how CountryHelper.isCountryMatches compares a country code with the member info stored
 * per backend in the "tickets_member_info" shared preferences. It also checks that the raw country
 * and region lists load. Each test writes JSON under the backend's key before asserting one of the
 * three result constants. Each store replaces the previous value, so the order of writes inside a
 * test matters.
 */
package com.dranotix.tickets.util

import android.content.res.Resources
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.util.CountryHelper.COUNTRY_ERROR
import com.dranotix.tickets.util.CountryHelper.COUNTRY_MATCH
import com.dranotix.tickets.util.CountryHelper.COUNTRY_NOMATCH
import com.dranotix.tickets.util.CountryHelper.isCountryMatches
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CountryHelperTest {
    private val ctx = RuntimeEnvironment.getApplication()

    /**
     * commit writes synchronously, so the next isCountryMatches call reads the value just stored.
     */
    private fun store(backend: String, json: String?) =
        ctx.getSharedPreferences("tickets_member_info", 0).edit().putString(backend, json).commit()

    @Test
    fun hostCountryFromCountryList() {
        // HOST stores a numeric id: 124 matches "CA" but not "US", and 1 matches "US"; an id the
        // list lacks (999) or no host_country at all gives COUNTRY_ERROR, not COUNTRY_NOMATCH.
        store("HOST", """{"member_id":"h1","host_country":{"id":124}}""")
        assertEquals(COUNTRY_MATCH, isCountryMatches(ctx, "CA", EventSource.HOST))
        assertEquals(COUNTRY_NOMATCH, isCountryMatches(ctx, "US", EventSource.HOST))
        store("HOST", """{"host_country":{"id":1}}""")
        assertEquals(COUNTRY_MATCH, isCountryMatches(ctx, "US", EventSource.HOST))
        store("HOST", """{"host_country":{"id":999}}""")
        assertEquals(COUNTRY_ERROR, isCountryMatches(ctx, "US", EventSource.HOST))
        store("HOST", "{}")
        assertEquals(COUNTRY_ERROR, isCountryMatches(ctx, "US", EventSource.HOST))
    }

    @Test
    fun archticsAndMicroflexCountries() {
        // Nothing is stored for ARCHTICS yet, so the result is an error rather than a mismatch.
        assertEquals(COUNTRY_ERROR, isCountryMatches(ctx, "US", EventSource.ARCHTICS))
        store("ARCHTICS", """{"archtics_country":{"id":"USA"}}""")
        assertEquals(COUNTRY_MATCH, isCountryMatches(ctx, "US", EventSource.ARCHTICS))
        // The stored three-letter "USA" matches "US", and an empty code also counts as a match.
        assertEquals(COUNTRY_MATCH, isCountryMatches(ctx, "", EventSource.ARCHTICS))
        assertEquals(COUNTRY_NOMATCH, isCountryMatches(ctx, "CA", EventSource.ARCHTICS))
        store("MICROFLEX", """{"mfx_country":{"id":"GB"}}""")
        assertEquals(COUNTRY_MATCH, isCountryMatches(ctx, "GB", EventSource.MICROFLEX))
        // An mfx_country object without an id is treated like a missing country.
        store("MICROFLEX", """{"mfx_country":{}}""")
        assertEquals(COUNTRY_ERROR, isCountryMatches(ctx, "GB", EventSource.MICROFLEX))
    }

    @Test
    fun rawListsAndMissingResource() {
        // Both readers use the same raw resource: the first country's abbreviation is "US" and the
        // second region's name is "Canada"; an unknown resource name throws instead of returning
        // an empty list.
        assertEquals("US", CountryHelper.getCountriesFromRawFile(ctx, "presence_sdk_countries")[0].mCountryAbbrev)
        assertEquals("Canada", CountryHelper.getRegionsFromRawFile(ctx, "presence_sdk_countries")[1].mName)
        assertThrows(Resources.NotFoundException::class.java) { CountryHelper.getRegionsFromRawFile(ctx, "no_such_list") }
    }
}
