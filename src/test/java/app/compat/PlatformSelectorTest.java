/*
 * Forces Build.VERSION.SDK_INT to 33 and checks that PlatformSelector then builds a RandomSource
 * whose nextInt(10) falls in 0..9.
 */
package app.compat;

import static org.junit.Assert.assertTrue;

import android.os.Build;
import app.random.BaseRandom;
import app.random.RandomSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlatformSelectorTest {
    @Test
    public void olderPlatformGetsThePerThreadRandom() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static, so it is set by reflection and restored in finally. Otherwise 33
        // would stay in place for later tests in the same run.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
        BaseRandom random;
        try {
            random = new PlatformSelector().createProvider();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        assertTrue(random instanceof RandomSource);
        int value = random.nextInt(10);
        assertTrue(value >= 0 && value < 10);
    }
}
