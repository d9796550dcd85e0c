/*
 * Reads and writes numbers in the battery_pref SharedPreferences file. ModeListFragment reads the
 * mode settings from the same file.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/** The battery screen's numbers, kept in the battery_pref file beside its other values. */
public final class PrefStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("battery_pref", Context.MODE_PRIVATE);
    }

    /**
     * A key that was never written reads as 0.
     */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static void putInt(Context context, int value, String key) {
        // commit writes synchronously, so the value is on disk when this returns. This call blocks
        // the calling thread until the write finishes.
        prefs(context).edit().putInt(key, value).commit();
    }
}
