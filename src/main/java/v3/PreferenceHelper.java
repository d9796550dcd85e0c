package v3;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes the launcher's settings in the SharedPreferences file that each call names. */
public class PreferenceHelper {
    private static PreferenceHelper sInstance;
    private final Context mContext;

    private PreferenceHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferenceHelper(context);
        }
        return sInstance;
    }

    /** The name of the launcher's own settings file. */
    public static String getPrefName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    private SharedPreferences prefs(String file) {
        return mContext.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).commit();
    }

    public void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).commit();
    }

    public void putInt(int value, String file, String key) {
        prefs(file).edit().putInt(key, value).commit();
    }
}
