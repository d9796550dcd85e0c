package app.battery.home;

/**
 * The cache cleaner's scan view; the battery area completes it.
 */
public class CacheScanView {
    /**
     * Name of the file or empty folder that the cleaner deleted last.
     */
    public static String lastDeletedName;
}
