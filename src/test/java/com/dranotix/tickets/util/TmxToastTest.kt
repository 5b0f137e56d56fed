/*
 * Checks that TmxToast shows nothing for empty or null text and otherwise shows a toast with the
 * given text and duration, both from a string and from a string resource.
 */
package com.dranotix.tickets.util

import android.widget.Toast
import com.dranotix.tickets.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TmxToastTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun showsTextAndSkipsEmptyText() {
        // Neither call creates a toast, so ShadowToast still reports none.
        TmxToast.showShort(ctx, "")
        TmxToast.showLong(ctx, null as String?)
        assertNull(ShadowToast.getLatestToast())
        TmxToast.showLong(ctx, "Saved")
        assertEquals("Saved" to Toast.LENGTH_LONG, ShadowToast.getTextOfLatestToast() to ShadowToast.getLatestToast().duration)
        // The resource overload resolves the string before showing it.
        TmxToast.showShort(ctx, R.string.tickets_ticket_info)
        assertEquals("Ticket Info" to Toast.LENGTH_SHORT, ShadowToast.getTextOfLatestToast() to ShadowToast.getLatestToast().duration)
    }
}
