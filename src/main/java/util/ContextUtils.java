package util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/** Starts screens from an activity. */
public final class ContextUtils {
    /** Opens the system's default home app settings, so the user can make this launcher the default; the result comes back with requestCode. */
    public static void startWithRequestCode(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_HOME_SETTINGS), requestCode);
    }
}
