package v3;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes the launcher's settings in the SharedPreferences file that each call names. */
public class PreferenceHelper {
    private static PreferenceHelper sInstance;
    private final Context mContext;

    private PreferenceHelper(Context context) {
        // The application context is kept so the singleton never holds an activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        // Made again for another Application (one per test run), never kept over a stale one.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PreferenceHelper(context);
        }
        return sInstance;
    }

    /** The name of the launcher's own settings file. */
    public static String getPrefName(Context context) {
        // This is the file name that PreferenceManager's default shared preferences use.
        return context.getPackageName() + "_preferences";
    }

    private SharedPreferences prefs(String file) {
        return mContext.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public void putBoolean(String file, String key, boolean value) {
        // commit() writes to disk before it returns, blocking the caller. That is why the commit
        // and apply methods below have nothing left to do.
        prefs(file).edit().putBoolean(key, value).commit();
    }

    public void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).commit();
    }

    /**
     * Here the value comes first, unlike putBoolean and putString. putLong takes it second.
     */
    public void putInt(int value, String file, String key) {
        prefs(file).edit().putInt(key, value).commit();
    }

    public void putFloat(String file, String key, float value) {
        prefs(file).edit().putFloat(key, value).commit();
    }

    public void putLong(String file, long value, String key) {
        prefs(file).edit().putLong(key, value).commit();
    }

    /** The ids of the device's other users that the launcher has met (AppUtils). */
    public java.util.Set<String> getMultiUserIds() {
        // The set that SharedPreferences returns must not be changed in place. Copy it before
        // editing.
        return prefs(getPrefName(mContext)).getStringSet("multi_user_ids", new java.util.HashSet<>());
    }

    public void setMultiUserIds(java.util.Set<String> ids) {
        prefs(getPrefName(mContext)).edit().putStringSet("multi_user_ids", ids).commit();
    }

    /** Each put is written at once, so there is nothing left to write; kept for callers that flush. */
    public void commit(String file) {
    }

    public void apply(String file) {
    }

    public void apply() {
    }

    /** The value of key in file, or the string resource defaultRes when it is not set. */
    public String getString(int defaultRes, String file, String key) {
        return prefs(file).getString(key, mContext.getString(defaultRes));
    }

    public boolean getBoolean(String file, String key, boolean defValue) {
        return prefs(file).getBoolean(key, defValue);
    }

    /** How often the rate prompt was asked for, as PrimeFeatures stores it. */
    public int getPrimeRateClickCount() {
        // This is a separate file, launcher_extra_pre_name, not the file getPrefName names.
        return prefs("launcher_extra_pre_name").getInt("show_prime_rate_click", 0);
    }

    /** When the rate prompt last showed; 0 before it ever did. */
    public long getPrimeRateLastTime() {
        // Read from the same separate file as the click count.
        return prefs("launcher_extra_pre_name").getLong("show_prime_rate_last", 0);
    }
}
