/*
 * Checks three things in NavigationDrawerHelper: when a destination uri matches a menu item's uri,
 * which lookup key a navigation bundle yields, and which bottom navigation item is checked when no
 * route matches. Robolectric supplies the Uri, Bundle and view classes.
 */
package com.vallavel.alliance.ui.util

import android.content.Intent
import android.net.Uri
import android.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NavigationDrawerHelperTest {
    private fun uri(s: String) = Uri.parse(s)

    @Test
    fun shouldCheckMenuItem() {
        val home = uri("alliance://open_alliance_webview?component_lookup_key=home")
        // A null current uri never matches.
        assertFalse(NavigationDrawerHelper.shouldCheckMenuItem(null, home))
        assertFalse(NavigationDrawerHelper.shouldCheckMenuItem(uri("alliance://rover_inbox"), home))
        // Web views match on component_lookup_key alone, so extra query parameters such as x=1 do
        // not matter.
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
        // group_uuid is appended after a dash. With no key at all (next line) the text "null" is
        // used, so only a bundle with neither value gives null.
        assertEquals("news-abc", NavigationDrawerHelper.getCombinedComponentLookupKey(bundleOf("component_lookup_key" to "news", "group_uuid" to "abc")))
        assertEquals("null-abc", NavigationDrawerHelper.getCombinedComponentLookupKey(bundleOf("group_uuid" to "abc")))
        assertNull(NavigationDrawerHelper.getCombinedComponentLookupKey(bundleOf()))
    }

    @Test
    fun updateBottomNavWithoutRouteUrlChecksTheLastItem() {
        // BottomNavigationView requires a MaterialComponents theme on its context, so a bare
        // application context would not do.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val nav = BottomNavigationView(context)
        nav.menu.add(0, 1, 0, "Inbox").setCheckable(true).intent = Intent(Intent.ACTION_VIEW, uri("alliance://rover_inbox"))
        nav.menu.add(0, 2, 1, "More").isCheckable = true
        // The key "home" matches neither item, so the last item ("More", index 1) is expected to
        // be checked.
        NavigationDrawerHelper.updateBottomNav(bundleOf("component_lookup_key" to "home"), nav)
        assertTrue(nav.menu.getItem(1).isChecked)
    }
}
