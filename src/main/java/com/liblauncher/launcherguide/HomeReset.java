package com.liblauncher.launcherguide;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** Lets the user choose the home app again. */
public class HomeReset {
    /** Gives up being the default home app, then asks HOME, so the system offers its chooser. */
    public static void reset(Context context) {
        // Clearing this package's preferred activities drops it as the default for HOME, so the
        // next HOME intent is resolved afresh.
        context.getPackageManager().clearPackagePreferredActivities(context.getPackageName());
        // NEW_TASK lets any Context start it, not only an activity.
        context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens the system's choice of the default home app. */
    public static void resetHome(Context context) {
        context.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
