package com.model.creative.launcher.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;

/** Small app-level helpers: installed packages, the store page of a package, the calendar app. */
public class AppUtil {
    /** Opens the calendar app; without an app in the calendar category, today's view of the calendar. */
    public static Intent getCalenderIntent(PackageManager packageManager) {
        // The app chosen for the calendar category is preferred over the provider's view.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR);
        if (packageManager.resolveActivity(intent, 0) == null) {
            // CalendarContract.CONTENT_URI plus "time/<millis>" asks a calendar app to open at
            // that moment, here now.
            intent = new Intent(Intent.ACTION_VIEW, CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
                    .appendPath(String.valueOf(System.currentTimeMillis())).build());
        }
        // The callers may hold a non-activity context, which can start an activity only with
        // NEW_TASK.
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static boolean isInstalledPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the package's page in the store app, or in a browser when there is none. */
    public static void gotoGooglePlay(Context context, String packageName) {
        // The market scheme is handled by the store app. Without one, the same page opens over
        // https.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            try {
                // With neither a store nor a browser, nothing opens and no error reaches the
                // caller.
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /** Prime is unlocked only by a verified one-time purchase or a subscription (is_purchased, is_subscribed). */
    public static boolean isFeatureUnlock(Context context) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the default preferences file, the same file whose flags restorePrefValue keeps.
        return prefs.getBoolean("is_purchased", false) || prefs.getBoolean("is_subscribed", false);
    }

    /** Prime users see no prime ads. */
    public static boolean isPrimeAdRemove(Context context) {
        return isFeatureUnlock(context);
    }

    /** Sets the system wallpaper to a drawable of the given resources (another package's). */
    public static void setWallpaperByResId(Context context, android.content.res.Resources resources, int resId) {
        try {
            // resId belongs to the given resources, which may be another package's.
            android.app.WallpaperManager.getInstance(context).setStream(resources.openRawResource(resId));
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }
}
