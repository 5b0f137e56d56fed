package com.vallavel.alliance.ui.util

import android.net.Uri
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationDrawerHelperTest {
    private fun uri(s: String) = Uri.parse(s)

    @Test
    fun shouldCheckMenuItem() {
        val home = uri("alliance://open_alliance_webview?component_lookup_key=home")
        assertFalse(NavigationDrawerHelper.shouldCheckMenuItem(null, home))
        assertFalse(NavigationDrawerHelper.shouldCheckMenuItem(uri("alliance://rover_inbox"), home))
        assertTrue(NavigationDrawerHelper.shouldCheckMenuItem(uri("alliance://open_alliance_webview?component_lookup_key=home&x=1"), home))
        assertFalse(NavigationDrawerHelper.shouldCheckMenuItem(uri("alliance://open_alliance_webview?component_lookup_key=news"), home))
        // Web views without a lookup key never match; other hosts match on the host alone.
        assertFalse(NavigationDrawerHelper.shouldCheckMenuItem(uri("alliance://advanced_webview"), uri("alliance://advanced_webview")))
        assertTrue(NavigationDrawerHelper.shouldCheckMenuItem(uri("alliance://rover_inbox?a=1"), uri("alliance://rover_inbox")))
    }

    @Test
    fun getCombinedComponentLookupKey() {
        val both = bundleOf("component_uri_lookup_key" to "uri", "component_lookup_key" to "key")
        assertEquals("uri", NavigationDrawerHelper.getCombinedComponentLookupKey(both))
        assertEquals("over", NavigationDrawerHelper.getCombinedComponentLookupKey(both, "over"))
        assertEquals("key", NavigationDrawerHelper.getCombinedComponentLookupKey(bundleOf("component_lookup_key" to "key")))
        assertEquals("news-abc", NavigationDrawerHelper.getCombinedComponentLookupKey(bundleOf("component_lookup_key" to "news", "group_uuid" to "abc")))
        assertEquals("null-abc", NavigationDrawerHelper.getCombinedComponentLookupKey(bundleOf("group_uuid" to "abc")))
        assertNull(NavigationDrawerHelper.getCombinedComponentLookupKey(bundleOf()))
    }
}
