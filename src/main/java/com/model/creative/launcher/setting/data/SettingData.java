package com.model.creative.launcher.setting.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.net.Uri;

import com.model.creative.launcher.LauncherProvider;
import com.model.creative.launcher.LauncherSetting;
import com.model.creative.launcher.Utilities;

import org.json.JSONArray;
import org.json.JSONException;

/** The launcher's stored settings. */
public class SettingData {
    /**
     * The desktop grid is 5 rows by 4 columns, and the dock has 5 cells, until the user changes
     * them.
     */
    public static final int DEFAULT_DESKTOP_GRID_ROW = 5;
    public static final int DEFAULT_DESKTOP_GRID_COLUMN = 4;
    public static final int DEFAULT_DOCK_ICON_NUM = 5;

    /** The desktop pages' table, for changes that need not tell its observers. */
    public static final Uri URI_KK_WORKSPACESCREENS_UNNOTIFY = LauncherProvider.SCREENS_URI.buildUpon()
            .appendQueryParameter("notify", "false").build();

    /** The clock widget's theme, as ClockSettingActivity saves it; "" before one is picked. */
    public static String getWidgetClockThemeKey(Context context) {
        return Utilities.getPrefs(context).getString("pref_widget_clock_theme_key", "");
    }

    /** The desktop icons' size factor, 1 for the normal size. */
    public static float getDesktopIconScale(Context context) {
        return Utilities.getPrefs(context).getFloat("pref_desktop_icon_scale", 1f);
    }

    public static int getDesktopIconLabelColor(Context context) {
        // Opaque white by default, in Android's ARGB int form.
        return Utilities.getPrefs(context).getInt("pref_desktop_icon_label_color", 0xFFFFFFFF);
    }

    public static boolean getDesktopEnableFontShadows(Context context) {
        return Utilities.getPrefs(context).getBoolean("pref_desktop_enable_font_shadows", true);
    }

    /** The launcher's style, as IconThemeApplyActivity saves it ("launcher_model_ios", ...). */
    public static String getLauncherModel(Context context) {
        return Utilities.getPrefs(context).getString("pref_launcher_model", "launcher_model_normal");
    }

    /** The icon theme's package; the launcher's own icons by default. */
    public static String getThemePackageName(Context context) {
        return Utilities.getPrefs(context).getString("pref_theme_package_name", "com.model.creative.launcher");
    }

    /** The hidden apps: a JSON array of flattened component names. */
    public static String getHideAppsJson(Context context) {
        return Utilities.getPrefs(context).getString("pref_hide_apps", "");
    }

    /**
     * An unset or unparsable list counts as no hidden apps. Only exact flattened-name matches
     * count.
     */
    public static boolean isHiddenApp(Context context, ComponentName component) {
        try {
            JSONArray apps = new JSONArray(getHideAppsJson(context));
            for (int i = 0; i < apps.length(); i++) {
                if (component.flattenToString().equals(apps.optString(i))) {
                    return true;
                }
            }
        } catch (JSONException e) {
            // none hidden yet
        }
        return false;
    }

    public static void setHideAppsJson(Context context, String json) {
        // commit() writes to disk before it returns, so the list survives a restart straight
        // after.
        Utilities.getPrefs(context).edit().putString("pref_hide_apps", json).commit();
    }

    public static boolean getCommonLockHiddenApp(Context context) {
        return Utilities.getPrefs(context).getBoolean("pref_common_lock_hidden_app", false);
    }

    /** The hidden apps' unlock pattern, the dots' numbers in order; "" when none is set. */
    public static String getCommonChangeUnlockPattern(Context context) {
        return Utilities.getPrefs(context).getString("pref_common_change_unlock_pattern", "");
    }

    public static boolean getNightModeEnable(Context context) {
        return Utilities.getPrefs(context).getBoolean("pref_night_mode_enable", false);
    }

    public static int getDesktopGridRow(Context context) {
        return Utilities.getPrefs(context).getInt("pref_desktop_grid_row", DEFAULT_DESKTOP_GRID_ROW);
    }

    public static int getDesktopGridColumn(Context context) {
        return Utilities.getPrefs(context).getInt("pref_desktop_grid_column", DEFAULT_DESKTOP_GRID_COLUMN);
    }

    public static int getDockIconNum(Context context) {
        return Utilities.getPrefs(context).getInt("pref_dock_icon_num", DEFAULT_DOCK_ICON_NUM);
    }

    /** Saves the number of cells in the dock whose screen id is given. */
    public static void setDockIconNum(Context context, int num, long screenId) {
        // Count and screen id go in one commit, so they are never stored out of step.
        Utilities.getPrefs(context).edit().putInt("pref_dock_icon_num", num)
                .putLong("pref_dock_screen_id", screenId).commit();
    }

    public static String getPrivateFolderAppsJson(Context context) {
        return Utilities.getPrefs(context).getString("pref_private_folder_apps", "");
    }

    public static String getOS14RemoveAppsComponentName(Context context) {
        return Utilities.getPrefs(context).getString("pref_os14_remove_apps", "");
    }

    public static void setOS14RemoveAppsComponentName(Context context, String names) {
        Utilities.getPrefs(context).edit().putString("pref_os14_remove_apps", names).commit();
    }

    /**
     * Restores the settings to their defaults: the settings file is emptied but for the purchase it also
     * holds, the settings screen reopens, and the launcher restarts when it closes.
     */
    public static void restorePrefValue(LauncherSetting setting) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(setting);
        // The editor applies clear() before any put, whatever their order. The flags are read from
        // the old values and written back, so a restore never drops a purchase.
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (String key : new String[]{"is_purchased", "is_subscribed"}) {
            editor.putBoolean(key, prefs.getBoolean(key, false));
        }
        editor.commit();
        // The flag is set before recreate(), so the restart still happens once the reopened screen
        // closes.
        LauncherSetting.setNeedRestart(setting);
        setting.recreate();
    }

    /** The icon theme that the launcher's icons are drawn from (IconThemeApplyActivity sets it). */
    public static void setThemePackageName(Context context, String packageName) {
        Utilities.getPrefs(context).edit().putString("pref_theme_package_name", packageName).commit();
    }

    /** The icon theme's file, for a theme that is a file rather than a package; "" for none. */
    public static void setThemeFileName(Context context, String fileName) {
        Utilities.getPrefs(context).edit().putString("pref_theme_file_name", fileName).commit();
    }

    /** Switches the launcher's style (one of R.array.style_items); it applies on the next start. */
    public static void switchLauncherModel(Context context, String model) {
        // commit() rather than apply() puts the style on disk before the restart that applies it.
        Utilities.getPrefs(context).edit().putString("pref_launcher_model", model).commit();
    }
}
