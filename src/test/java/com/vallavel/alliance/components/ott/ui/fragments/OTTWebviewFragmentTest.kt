/*
 * Checks that OTTWebviewFragment builds its URL from its arguments and from global user and
 * persona state, loads it into its WebView, and passes back presses to the page. open sets the
 * UserProvider user and the persona configuration before attaching the fragment, because the page
 * has loaded by the time commitNow returns.
 */
package com.vallavel.alliance.components.ott.ui.fragments

import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.AppConfiguration
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.data.models.user.User
import com.vallavel.alliance.sys.user.UserProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OTTWebviewFragmentTest {
    private fun open(vararg args: Pair<String, String>): Triple<FragmentActivity, OTTWebviewFragment, WebView> {
        UserProvider.user = User(id = "u1", tags = listOf("vip", "ott"))
        AppPersonaProvider.setConfiguration(AppConfiguration(persona = Persona(id = "fans",
            components = listOf(Component("tv", webLink = "https://ott.example/watch/{media.id}?p={persona.id}")))))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = OTTWebviewFragment.create(bundleOf(*args))
        // commitNow runs the fragment through view creation before returning, so requireView and
        // the WebView lookup succeed.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return Triple(activity, fragment, fragment.requireView().findViewById(R.id.webview)!!)
    }

    @Test
    fun componentLinkGetsMediaParametersAndUserTagsAndBackGoesBackInThePage() {
        // With a component_lookup_key, the component's webLink is used instead of the link
        // argument: {media.id} becomes "m7", {persona.id} becomes "fans", and the user's tags are
        // appended URL-encoded as user_tags=vip%2Cott.
        val (activity, fragment, webView) = open("component_lookup_key" to "tv", "media_id" to "m7", "link" to "https://ott.example/x")

        assertEquals("https://ott.example/watch/m7?p=fans&user_tags=vip%2Cott", shadowOf(webView).lastLoadedUrl)
        // canGoBack follows the WebView's history, and the activity's back press is consumed by
        // one goBack on the page.
        assertFalse(fragment.canGoBack())
        shadowOf(webView).setCanGoBack(true)
        assertTrue(fragment.canGoBack())
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
    }

    @Test
    fun linkArgumentIsUsedWithoutComponent() {
        val (_, _, webView) = open("link" to "https://ott.example/live")

        // Without a component key, the link argument is loaded, still with the user tags appended.
        assertEquals("https://ott.example/live?user_tags=vip%2Cott", shadowOf(webView).lastLoadedUrl)
    }
}
