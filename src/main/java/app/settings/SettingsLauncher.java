package app.settings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/** Opens another app's settings screen by its component. */
public final class SettingsLauncher {
    public static void startComponent(Activity activity, ComponentName component) {
        // NEW_TASK starts the other app's screen in its own task. An unknown component throws
        // ActivityNotFoundException to the caller.
        activity.startActivity(new Intent(Intent.ACTION_MAIN).setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
