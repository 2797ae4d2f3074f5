/*
 * Checks that each of Colormake's three filter setters changes what a ColorDrawable paints, and
 * that each accepts null. Robolectric's native graphics mode makes the drawing produce real pixels
 * to sample.
 */
package com.melnemex.pipcameraphotoeditor;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColormakeTest {
    /**
     * Draws the drawable over the whole 4x4 bitmap and samples an inner pixel, so the result is
     * the drawable's color after its filter.
     */
    private static int drawn(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 4, 4);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }

    @Test
    public void filtersChangeWhatADrawableDraws() {
        ColorDrawable drawable = new ColorDrawable(Color.rgb(200, 100, 50));

        Colormake.setBlackAndWhiteColorFilter(drawable);
        int gray = drawn(drawable);
        // Black-and-white means all channels equal, allowing 1 for rounding.
        assertEquals(Color.red(gray), Color.green(gray), 1);
        assertEquals(Color.red(gray), Color.blue(gray), 1);

        // A neutral gray input makes the tint visible: 200,200,200 should come out near
        // 200,190,164, each channel within 2.
        drawable.setColor(Color.rgb(200, 200, 200));
        Colormake.setSepiaColorFilter(drawable);
        int sepia = drawn(drawable);
        assertEquals(200, Color.red(sepia), 2);
        assertEquals(190, Color.green(sepia), 2);
        assertEquals(164, Color.blue(sepia), 2);

        Colormake.setNoColorFilter(drawable);
        assertEquals(Color.rgb(200, 200, 200), drawn(drawable));

        // These pass only if no exception is thrown; nothing else is asserted.
        Colormake.setNoColorFilter(null);
        Colormake.setBlackAndWhiteColorFilter(null);
        Colormake.setSepiaColorFilter(null);
    }
}
