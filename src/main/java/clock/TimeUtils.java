package clock;

/** The wall clock the widgets stamp their updates with. */
public final class TimeUtils {
    /**
     * Static helpers only; no instances.
     */
    private TimeUtils() {
    }

    /**
     * Wall-clock time, which jumps when the device clock is changed.
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
