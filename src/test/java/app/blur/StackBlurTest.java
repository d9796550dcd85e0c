/*
 * Tests StackBlur.blur on a 9×9 black bitmap with one white centre pixel. The same bitmap object
 * comes back, blurred in place, with light spread evenly from the centre and alpha still opaque. A
 * radius below one gives null.
 */
package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StackBlurTest {
    @Test
    public void blursMutableBitmapInPlaceKeepingAlpha() {
        Bitmap bitmap = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        bitmap.setPixel(4, 4, Color.WHITE);

        // assertSame means the result is the input bitmap itself, so the blur writes into the
        // mutable bitmap and not into a copy.
        assertSame(bitmap, StackBlur.blur(bitmap, 4));

        int center = Color.red(bitmap.getPixel(4, 4));
        assertTrue("light spread out of the centre: " + center, center > 0 && center < 255);
        assertTrue(Color.red(bitmap.getPixel(5, 4)) > 0);
        // The pixels one step left and one step right of the centre must match, so the spread is
        // symmetric.
        assertEquals(Color.red(bitmap.getPixel(3, 4)), Color.red(bitmap.getPixel(5, 4)));
        assertTrue(Color.red(bitmap.getPixel(5, 4)) <= center);
        assertEquals(255, Color.alpha(bitmap.getPixel(0, 0)));
    }

    @Test
    public void radiusBelowOneGivesNull() {
        // A radius of 0 is the boundary case and returns null instead of a bitmap.
        assertNull(StackBlur.blur(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), 0));
    }
}
