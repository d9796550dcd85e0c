package app.prefs;

import android.content.Context;

/** The key of the battery mode applied last, as the edit screen stores it in battery_pref. */
public final class ProfilePrefs {
    public static String getCurrentKey(Context context) {
        // With no saved mode this returns the string "-1".
        return String.valueOf(context.getSharedPreferences("battery_pref", Context.MODE_PRIVATE).getInt("selected_mode_id", -1));
    }
}
