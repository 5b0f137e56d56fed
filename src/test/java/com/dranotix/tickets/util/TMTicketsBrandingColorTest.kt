/*
 * Checks the branding color getters in four states: with nothing stored, after the setters have
 * stored values, with the TM branding buttons flag on, and with a null context.
 */
package com.dranotix.tickets.util

import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.util.TMTicketsBrandingColor.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TMTicketsBrandingColorTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun gettersWithoutAndWithStoredValues() {
        val pearl = 0xFF1F262D.toInt()
        val blue = 0xFF026CDF.toInt()
        // With nothing stored, branding, header and getBrandingOrTMColor fall back to pearl, and
        // ticket and TM colors fall back to blue; the hex form drops the alpha byte.
        assertEquals(listOf(pearl, pearl, blue, blue, pearl), listOf(getBrandingColor(ctx), getHeaderColor(ctx), getTicketColor(ctx), getTMBrandingColor(ctx), getBrandingOrTMColor(ctx)))
        assertEquals("#1F262D", getHexBrandingColor(ctx))
        setBrandingColor(ctx, 0xFF112233.toInt())
        // Zero and a half-transparent value are read back as stored, not replaced by defaults.
        setHeaderColor(ctx, 0)
        setTicketColor(ctx, 0x7F00FF00)
        assertEquals(listOf(0xFF112233.toInt(), 0, 0x7F00FF00), listOf(getBrandingColor(ctx), getHeaderColor(ctx), getTicketColor(ctx)))
        assertEquals("#112233", getHexBrandingColor(ctx))
        // The flag sits on the ConfigManager singleton, so finally turns it off again; while it is
        // on, getBrandingOrTMColor returns blue instead of the stored branding color.
        ConfigManager.getInstance(ctx).isTMBrandingButtonsEnabled = true
        try {
            assertEquals(blue, getBrandingOrTMColor(ctx))
        } finally {
            ConfigManager.getInstance(ctx).isTMBrandingButtonsEnabled = false
        }
        setBrandingColor(ctx, 0)
        // A branding color of 0 gives an empty hex string, and a null context yields the defaults.
        assertEquals("", getHexBrandingColor(ctx))
        assertEquals(listOf(pearl, pearl, blue, blue), listOf(getBrandingColor(null), getHeaderColor(null), getTicketColor(null), getTMBrandingColor(null)))
    }
}
