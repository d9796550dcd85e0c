/*
 * Static helpers that read and write wallpaper and live-effect settings in SharedPreferences.
 * Almost every method uses the default preferences file, which is opened once and cached.
 * getPrimeWallpapers alone reads a separate file named p_preferences_name. Per-item settings build
 * their key by appending a wallpaper name, file name or shape to a fixed prefix, so a getter and
 * its setter must append the same suffix. Colour lists are stored as decimal ints each followed by
 * a semicolon, and getBreathLightColors parses that format back. Writes go through apply(), except
 * updateLastSendUsing, which uses commit().
 */
package app.prefs;

import app.io.ActionNames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.liveeffectlib.picmotion.PicMotionActivity;
import com.liveeffectlib.preview.PreviewActivity;

public final class WallpaperPrefs {
    /**
     * Opened lazily by getPrimeWallpapers and kept for the life of the process. Later calls ignore
     * the context they are given.
     */
    private static SharedPreferences namedPreferences;
    /**
     * Cached the same way, so only the first caller's context is used to open it.
     */
    private static SharedPreferences defaultPreferences;

    /**
     * apply() updates the in-memory copy immediately and writes to disk in the background without
     * reporting a failure, so an immediate read sees the new value.
     */
    private static void savePrefString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value)
                .apply();
    }

    private static void savePrefInt(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value)
                .apply();
    }

    /**
     * The file name is the package name with the "_preferences" suffix (ActionNames.buildAction).
     */
    public static SharedPreferences getDefaultPreferences(Context context) {
        // Opened only on the first call; every later call returns the cached instance.
        if (defaultPreferences == null) {
            String prefsName = ActionNames.buildAction(context, new StringBuilder(), "_preferences");
            defaultPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return defaultPreferences;
    }

    public static String getPrimeWallpapers(Context context) {
        if (namedPreferences == null) {
            namedPreferences = context.getSharedPreferences("p_preferences_name", Context.MODE_PRIVATE);
        }
        // Returns an empty string when nothing is stored.
        return namedPreferences.getString("mine_prime_wallpapers", "");
    }

    public static float getParallaxSensitivityX(Context context) {
        // Both axes default to 0.5 until a value is saved.
        return getDefaultPreferences(context).getFloat("parallax_wallpaper_sensitivity_x", 0.5f);
    }

    public static float getParallaxSensitivityY(Context context) {
        return getDefaultPreferences(context).getFloat("parallax_wallpaper_sensitivity_y", 0.5f);
    }

    public static int getPictureEffectSizePaper(Context context, String shape) {
        // The shape is appended with no separator, for example "pref_picture_effect_size_paper"
        // plus "heart". setPictureEffectSizePaper builds the identical key. The default is 1.
        return getDefaultPreferences(context).getInt("pref_picture_effect_size_paper" + shape, 1);
    }

    /**
     * Returns the stored colours, or the six-colour default palette when the value is missing,
     * empty or contains any entry that is not an int.
     */
    public static int[] getBreathLightColors(Context context) {
        int[] colors = new int[]{-39579, -255, -16646399, -16646145, -10133506, -65026};
        String string = getDefaultPreferences(context).getString("pref_breath_light_colors", "");
        if (TextUtils.isEmpty(string)) {
            return colors;
        }
        // split drops trailing empty strings, so the "a;b;" form written by setBreathLightColors
        // yields exactly two entries. For example, "-255;-65026;" gives {-255, -65026}.
        String[] colorsPrefs = string.trim().split(";");
        // A stored value of ";" splits into zero entries, and this check returns the defaults.
        if (colorsPrefs.length <= 0) {
            return colors;
        }
        int[] colorsResult = new int[colorsPrefs.length];
        for (int i = 0; i < colorsPrefs.length; i++) {
            try {
                // One bad entry, such as the empty string in "1;;2", discards the whole list
                // rather than returning a partial array.
                colorsResult[i] = Integer.parseInt(colorsPrefs[i]);
            } catch (Exception e) {
                return colors;
            }
        }
        return colorsResult;
    }

    public static boolean isLikeWallpaper(Context context, String name) {
        return getDefaultPreferences(context).getBoolean("pref_is_like_wallpaper_" + name, false);
    }

    public static String getLiveWallpaperName(Context context) {
        return getDefaultPreferences(context).getString("pref_live_wallpaper_name", "");
    }

    public static String getWallpaperFileList(Context context, String name) {
        return getDefaultPreferences(context).getString("pref_wallpaper_file_list_" + name, "");
    }

    /**
     * Returns null, not an empty array, when the key is missing or empty, so callers must check
     * for null before using the paths.
     */
    public static String[] getPictureEffectPicturePaths(Context context, String fileName) {
        String paths = getDefaultPreferences(context).getString("pref_picture_effect_picture_path_" + fileName, "");
        if (TextUtils.isEmpty(paths)) {
            return null;
        }
        // Unlike getBreathLightColors, the entries are not validated; empty middle entries stay in
        // the array.
        return paths.trim().split(";");
    }

    /**
     * The activity is used here only as a Context for reaching the preferences file.
     */
    public static void setWallpaperVersion(PreviewActivity previewActivity, int version, String name) {
        savePrefInt(getDefaultPreferences(previewActivity), "pref_wallpaper_version_" + name, version);
    }

    public static void setWallpaperLikesNumber(Context context, int likes, String name) {
        savePrefInt(getDefaultPreferences(context), "pref_wallpaper_likes_number_" + name, likes);
    }

    public static void setPictureEffectSizePaper(Context context, int value, String shape) {
        // Uses the same unseparated key as getPictureEffectSizePaper, so a value saved here is the
        // one read back there.
        savePrefInt(getDefaultPreferences(context), "pref_picture_effect_size_paper" + shape, value);
    }

    public static void setPictureEffectPicturePath(Context context, String fileName, String paths) {
        savePrefString(getDefaultPreferences(context), "pref_picture_effect_picture_path_" + fileName, paths);
    }

    public static void setPictureEffectPicturePathOrigin(Context context, String fileName, String paths) {
        savePrefString(getDefaultPreferences(context), "pref_picture_effect_picture_path_origin_" + fileName, paths);
    }

    public static void setPictureEffectShape(Context context, int value, String shape) {
        savePrefInt(getDefaultPreferences(context), "pref_picture_effect_shape_" + shape, value);
    }

    public static void setPictureEffectEdge(Context context, int edge, String shape) {
        savePrefInt(getDefaultPreferences(context), "pref_picture_effect_edge_" + shape, edge);
    }

    public static void setPictureEffectPictureNumber(Context context, int number, String shape) {
        savePrefInt(getDefaultPreferences(context), "pref_picture_effect_picture_number_" + shape, number);
    }

    public static void setPictureEffectDisplayScreen(Context context, int screen, String shape) {
        savePrefInt(getDefaultPreferences(context), "pref_picture_effect_display_screen_" + shape, screen);
    }

    public static void setWallpaperFileList(Context context, String name, String fileList) {
        savePrefString(getDefaultPreferences(context), "pref_wallpaper_file_list_" + name, fileList);
    }

    public static void setLikeWallpaper(Context context, String name, boolean liked) {
        // Written directly instead of through a helper because there is no boolean helper. It
        // behaves the same, since it also uses apply().
        getDefaultPreferences(context).edit().putBoolean("pref_is_like_wallpaper_" + name, liked).apply();
    }

    public static void setLiveWallpaperName(Context context, String str) {
        savePrefString(getDefaultPreferences(context), "pref_live_wallpaper_name", str);
    }

    public static void setMarqueeColors(Context context, int[] colors) {
        // Each colour is followed by a semicolon, so {1, 2} is stored as "1;2;" and an empty array
        // is stored as "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < colors.length; i++) {
            sb.append(colors[i]);
            sb.append(";");
        }
        savePrefString(getDefaultPreferences(context), "pref_marquee_colors", sb.toString());
    }

    public static void setBreathLightColors(Context context, int[] colors) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < colors.length; i++) {
            // Same format that getBreathLightColors splits and parses back.
            stringBuilder.append(colors[i]).append(";");
        }
        savePrefString(getDefaultPreferences(context), "pref_breath_light_colors", stringBuilder.toString());
    }

    public static void updateLastSendUsing(Context context) {
        long currentTime = System.currentTimeMillis();
        SharedPreferences defaultPrefs = getDefaultPreferences(context);
        // Only records the time if more than 7200000 ms (two hours) have passed since the stored
        // one. A missing key reads as -1, so the first call always writes.
        if (currentTime - defaultPrefs.getLong("pref_last_send_using", -1) > 7200000) {
            // commit() writes synchronously and blocks the caller until the disk write finishes,
            // unlike the apply() used elsewhere.
            defaultPrefs.edit().putLong("pref_last_send_using", currentTime).commit();
        }
    }

    public static void setAnimalsLiveEffectName(Context context, String str) {
        savePrefString(getDefaultPreferences(context), "pref_animals_live_effect_name", str);
    }

    /**
     * This setter takes the value before the Context, as do the breath light width and marquee int
     * setters, so argument order differs between setters.
     */
    public static void setLiveWallpaperType(int i, Context context) {
        savePrefInt(getDefaultPreferences(context), "pref_live_wallpaper_type", i);
    }

    public static void setLiveEffectName(Context context, String str) {
        savePrefString(getDefaultPreferences(context), "pref_live_effect_name", str);
    }

    public static void setFlowerLiveEffectName(Context context, String str) {
        savePrefString(getDefaultPreferences(context), "pref_flower_live_effect_name", str);
    }

    public static void setLeavesLiveEffectName(Context context, String str) {
        savePrefString(getDefaultPreferences(context), "pref_leaves_live_effect_name", str);
    }

    public static void setWeatherLiveEffectName(Context context, String str) {
        savePrefString(getDefaultPreferences(context), "pref_weather_live_effect_name", str);
    }

    public static void setBreathLightWidth(int i, Context context) {
        savePrefInt(getDefaultPreferences(context), "pref_breath_light_width", i);
    }

    public static void setBreathLightPresetName(Context context, String str) {
        savePrefString(getDefaultPreferences(context), "pref_breath_light_preset_name", str);
    }

    public static void setNeonLightLiveEffectName(Context context, String str) {
        savePrefString(getDefaultPreferences(context), "pref_neon_light_live_effect_name", str);
    }

    public static void setEdgeEffectName(Context context, String str) {
        savePrefString(getDefaultPreferences(context), "pref_edge_effect_name", str);
    }

    public static void setPhotoEffectName(Context context, String str) {
        savePrefString(getDefaultPreferences(context), "pref_photo_effect_name", str);
    }

    public static void setPicMotionSpeedTime(int time, PicMotionActivity activity) {
        // The activity is used only as a Context.
        savePrefInt(getDefaultPreferences(activity), "pref_pic_motion_speed_time", time);
    }

    public static void setFavoriteWallpaperData(Context context, String data, boolean notify) {
        // Stored before broadcasting, so a receiver that reads the preference instead of the extra
        // already sees the new data.
        savePrefString(getDefaultPreferences(context), "pref_favorite_wallpaper_data", data);
        if (notify) {
            Intent intent = new Intent("action_favorite_data_change");
            // setPackage limits delivery to receivers in this app's own package.
            intent.setPackage(context.getPackageName());
            intent.putExtra("extra_wallpaper_data", data);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Same order as setFavoriteWallpaperData: store first, then broadcast only when notify is true.
     */
    public static void setMineWallpaperData(Context context, String data, boolean notify) {
        savePrefString(getDefaultPreferences(context), "pref_mine_wallpaper_data", data);
        if (notify) {
            // Uses its own action name, so receivers for favourites and for mine data are told
            // apart by action, while both carry the data under the same extra key.
            Intent intent = new Intent("action_mine_data_change");
            intent.setPackage(context.getPackageName());
            intent.putExtra("extra_wallpaper_data", data);
            context.sendBroadcast(intent);
        }
    }

    public static void setMarqueeBorderType(int i, Context context) {
        // The marquee setters store each dimension as a separate int key with no range checks, so
        // any int the caller passes is saved as-is.
        savePrefInt(getDefaultPreferences(context), "pref_marquee_border_type", i);
    }

    public static void setMarqueeBorderWidth(int i, Context context) {
        savePrefInt(getDefaultPreferences(context), "pref_marquee_border_width", i);
    }

    public static void setMarqueeTopRadius(int i, Context context) {
        savePrefInt(getDefaultPreferences(context), "pref_marquee_top_radius", i);
    }

    public static void setMarqueeBottomRadius(int i, Context context) {
        savePrefInt(getDefaultPreferences(context), "pref_marquee_bottom_radius", i);
    }

    public static void setMarqueeNotchTopWidth(int i, Context context) {
        savePrefInt(getDefaultPreferences(context), "pref_marquee_notch_top_width", i);
    }

    public static void setMarqueeNotchBottomWidth(int i, Context context) {
        savePrefInt(getDefaultPreferences(context), "pref_marquee_notch_bottom_width", i);
    }

    public static void setMarqueeNotchTopRadius(int i, Context context) {
        savePrefInt(getDefaultPreferences(context), "pref_marquee_notch_top_radius", i);
    }

    public static void setMarqueeNotchBottomRadius(int i, Context context) {
        savePrefInt(getDefaultPreferences(context), "pref_marquee_notch_bottom_radius", i);
    }

    public static void setMarqueeNotchHeight(int i, Context context) {
        savePrefInt(getDefaultPreferences(context), "pref_marquee_notch_height", i);
    }

    public static void setMarqueeCycleTime(int i, Context context) {
        savePrefInt(getDefaultPreferences(context), "pref_marquee_cycle_time", i);
    }

    public static void setMarqueePresetStyleName(Context context, String str) {
        // The preset name is kept in its own key, separate from the individual marquee dimensions
        // above.
        savePrefString(getDefaultPreferences(context), "pref_marquee_preset_style_name", str);
    }
}
