package stats;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import bean.ThemeBean;

/**
 * The store's favourite (like) state of themes, in the SharedPreferences file theme_favorite: the
 * flag and the count for each key (a theme's name, package or id), and the set of favourite themes.
 */
public final class ThemeStatsHelper {
    static final String PREFS = "theme_favorite";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The icon theme the launcher draws with. */
    public static String getThemePackageName(Context context) {
        return com.model.creative.launcher.setting.data.SettingData.getThemePackageName(context);
    }

    public static int getFavoriteCount(Context context, int def, String key) {
        // The count_ and favorite_ prefixes keep a key's count and its flag apart in the one file.
        return prefs(context).getInt("count_" + key, def);
    }

    public static void saveFavoriteCount(Context context, int count, String key) {
        prefs(context).edit().putInt("count_" + key, count).apply();
    }

    public static boolean isFavorite(Context context, String key) {
        return prefs(context).getBoolean("favorite_" + key, false);
    }

    public static void setFavorite(Context context, String key, boolean favorite) {
        prefs(context).edit().putBoolean("favorite_" + key, favorite).apply();
    }

    /** Adds the theme (a theme file by its name, else its package) to the favourite themes. */
    public static void addFavorite(Context context, ThemeBean theme) {
        // Copied first, because the set that getStringSet returns must not be changed in place.
        // Writing a new set is what makes the change stored.
        Set<String> themes = new HashSet<>(getFavoriteThemes(context));
        // A theme file is stored by its name, an installed theme by its package. Adding the same
        // theme twice keeps it once.
        themes.add(theme.themeFile != null ? theme.name : theme.packageName);
        prefs(context).edit().putStringSet("favorite_themes", themes).apply();
    }

    public static void removeFavorite(Context context, ThemeBean theme) {
        Set<String> themes = new HashSet<>(getFavoriteThemes(context));
        // Uses the same name-or-package choice as addFavorite, so a theme added there is found
        // here.
        themes.remove(theme.themeFile != null ? theme.name : theme.packageName);
        prefs(context).edit().putStringSet("favorite_themes", themes).apply();
    }

    public static Set<String> getFavoriteThemes(Context context) {
        return prefs(context).getStringSet("favorite_themes", new HashSet<>());
    }
}
