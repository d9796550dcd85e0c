/*
 * Picks the random-number provider from the platform SDK level. The level is read once by
 * reflection. A ThreadLocalRandomSource is used when the level is unknown or at least 34,
 * otherwise a plain RandomSource.
 */
package app.compat;

import app.platform.PlatformDefaults;
import app.random.BaseRandom;
import app.random.RandomSource;
import app.random.threadlocal.ThreadLocalRandomSource;

public class PlatformSelector extends PlatformDefaults {
    @Override
    public final BaseRandom createProvider() {
        // The holder class is initialised on its first use, so the reflective lookup runs once.
        // For example, level 33 gives RandomSource, while 34 or null gives
        // ThreadLocalRandomSource.
        Integer sdkInt = SdkIntHolder.sdkInt;
        return sdkInt == null || sdkInt >= 34 ? new ThreadLocalRandomSource() : new RandomSource();
    }

    private static final class SdkIntHolder {
        // Platform SDK level read via reflection; null when unavailable or not positive
        public static final Integer sdkInt;

        static {
            Integer sdk;
            try {
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                sdk = value instanceof Integer ? (Integer) value : null;
            } catch (Throwable e) {
                sdk = null;
            }
            sdkInt = sdk != null && sdk > 0 ? sdk : null;
        }
    }
}
