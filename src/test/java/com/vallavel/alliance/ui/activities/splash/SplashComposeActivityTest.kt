/*
 * Renders the splash screen's decor view into a bitmap and samples two pixels to check that both
 * splash layers are drawn.
 */
package com.vallavel.alliance.ui.activities.splash

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SplashComposeActivityTest {

    @Test
    fun launchDrawsSplashLayers() {
        val root = Robolectric.buildActivity(SplashComposeActivity::class.java).setup().get().window.decorView
        // Native graphics mode makes drawing fill real pixels, which getPixel then reads.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))

        // Foreground disc in the middle, background at the edge.
        assertEquals(0xFFFFC107.toInt(), bitmap.getPixel(root.width / 2, root.height / 2))
        // Samples near the top edge, a tenth of the width in, away from the centered disc.
        assertEquals(0xFF0D47A1.toInt(), bitmap.getPixel(root.width / 10, 4))
    }
}
