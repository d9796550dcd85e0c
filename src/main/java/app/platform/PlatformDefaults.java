package app.platform;

import app.random.BaseRandom;
import app.random.RandomSource;

/**
 * Platform-dependent choices; subclasses pick what the running platform supports best.
 */
public class PlatformDefaults {
    /**
     * The random source; by default one java.util.Random per thread.
     */
    public BaseRandom createProvider() {
        // Subclasses may override this; RandomSource is the default any platform can build.
        return new RandomSource();
    }
}
