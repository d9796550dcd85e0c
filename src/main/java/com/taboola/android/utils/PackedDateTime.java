package com.taboola.android.utils;

/**
 * Packed date-time values of the recurrence engine. A value
 * orders like the date it holds: year, month (1-12), day, hour, minute, second, from the high bits
 * down; the low 4 bits are left for flags. The day is stored with a bias of 64, so days below 1
 * or past the month's end (sentinels the expanders make) survive packing.
 */
public final class PackedDateTime {
    /** Whether the OAID (device-id) SDK was initialised; nothing initialises it in this build. */
    public static boolean oaidSdkInitialized;

    /**
     * Field widths: second and minute 6 bits, hour 5, day 8, month 5, year everything from bit 34
     * up.
     */
    private static final int SECOND = 4, MINUTE = 10, HOUR = 16, DAY = 21, MONTH = 29, YEAR = 34;
    private static final long DAY_MASK = 255L << DAY, MONTH_MASK = 31L << MONTH;

    public static int year(long instance) {
        // The arithmetic shift keeps the sign, so negative years read back.
        return (int) (instance >> YEAR);
    }

    public static int month(long instance) {
        return (int) (instance >> MONTH) & 31;
    }

    public static int day(long instance) {
        // Example: day 0 is stored as 64 and read back as 0. The field holds days -64 to 191.
        return ((int) (instance >> DAY) & 255) - 64;
    }

    public static int hour(long instance) {
        return (int) (instance >> HOUR) & 31;
    }

    public static int minute(long instance) {
        return (int) (instance >> MINUTE) & 63;
    }

    public static int second(long instance) {
        return (int) (instance >> SECOND) & 63;
    }

    /** instance with its month and day replaced. */
    public static long withMonthDay(long instance, int month, int day) {
        // month is not masked and must be 0-31, or it spills into the year bits.
        return withDay(day, (instance & ~MONTH_MASK) | ((long) month << MONTH));
    }

    /** instance with its day replaced. */
    public static long withDay(int day, long instance) {
        // day must be -64 to 191, so day + 64 fits the 8-bit field.
        return (instance & ~DAY_MASK) | ((long) (day + 64) << DAY);
    }

    /** instance with its year replaced. */
    public static long withYear(int year, long instance) {
        // Keeps the low 34 bits and replaces everything above them.
        return (instance & ((1L << YEAR) - 1)) | ((long) year << YEAR);
    }

    public static long pack(int year, int month, int day, int hour, int minute, int second) {
        // hour, minute and second are not masked and must fit 0-31, 0-63 and 0-63. The 4 flag bits
        // start as 0.
        return withYear(year, withMonthDay(((long) hour << HOUR) | ((long) minute << MINUTE) | ((long) second << SECOND), month, day));
    }

    /** The icon shape stored under key (the icon editor's shape keys), or null for an unknown key. */
    public static app.io.IconShapeMode iconShapeForKey(String key) {
        for (app.io.IconShapeMode mode : app.io.IconShapeMode.values()) {
            // Shapes with an empty key never match, so NONE and the wallpaper adapter can't be
            // looked up. A null key returns null.
            if (!mode.key.isEmpty() && mode.key.equals(key)) {
                return mode;
            }
        }
        return null;
    }

    /** The key stored for shape mode; "" for NONE and the wallpaper adapter. */
    public static String iconShapeKey(app.io.IconShapeMode mode) {
        return mode.key;
    }
}
