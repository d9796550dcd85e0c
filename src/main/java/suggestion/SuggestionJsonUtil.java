package suggestion;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.prefs.WallpaperPrefs;
import bean.WallpaperBean;

/** The store's wallpaper list as JSON, the wallpapers it holds, and the ones the user likes. */
public final class SuggestionJsonUtil {
    /** The wallpaper list of the last config loaded (WpaperConfigService); null before one is. */
    public static volatile String wallpaperJson;
    /** Where full wallpaper images are kept, as {@code <name>.jpg}. */
    public static final String WALLPAPER_DIR = new File(System.getProperty("java.io.tmpdir"), "wallpaper").getPath();

    public static String loadWallpaperJson() {
        return wallpaperJson;
    }

    /** The wallpapers of a list; an entry that is not an object with a name is left out. */
    public static List<WallpaperBean> parseWallpaperBeans(String json) {
        List<WallpaperBean> wallpapers = new ArrayList<>();
        try {
            // JSON that does not parse gives an empty list. An error part way through keeps the
            // wallpapers read before it.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null || !o.has("name")) continue;
                WallpaperBean wallpaper = new WallpaperBean();
                wallpaper.name = o.getString("name");
                wallpaper.previewUrl = o.optString("preview");
                wallpaper.suggested = o.optBoolean("suggested");
                // With no image given, the preview address doubles as the full image.
                wallpaper.url = o.optString("image", wallpaper.previewUrl);
                wallpaper.likeCount = o.optInt("likes");
                wallpaper.isNew = o.optBoolean("new");
                wallpaper.isPrime = o.optBoolean("prime");
                JSONArray tags = o.optJSONArray("tags");
                for (int t = 0; tags != null && t < tags.length(); t++) wallpaper.tags.add(tags.getString(t));
                wallpapers.add(wallpaper);
            }
        } catch (JSONException ignored) {
        }
        return wallpapers;
    }

    /** Whether a wallpaper's local file can be read. */
    public static boolean isPathReadable(String path) {
        return path != null && new File(path).canRead();
    }

    /** All wallpapers of the last list loaded; none before one is. */
    public static List<WallpaperBean> allWallpapers() {
        String json = wallpaperJson;
        // The list is parsed anew on each call, so every caller gets its own list to change.
        return json == null ? new ArrayList<>() : parseWallpaperBeans(json);
    }

    /** Whether the user likes (keeps as a favourite) the wallpaper of this name. */
    public static boolean isWallpaperLiked(Context context, String name) {
        return WallpaperPrefs.isLikeWallpaper(context, name);
    }

    public static void setFavorite(Context context, String name, boolean liked) {
        WallpaperPrefs.setLikeWallpaper(context, name, liked);
    }

    /** The favourite wallpapers, as the mine tab lists them (WallpaperPrefs' favourite data). */
    public static List<WallpaperBean> favoriteWallpapers(Context context) {
        // When no favourites have been saved, this reads as an empty list.
        String json = WallpaperPrefs.getDefaultPreferences(context).getString("pref_favorite_wallpaper_data", "[]");
        return parseWallpaperBeans(json);
    }

    public static void addFavorite(Context context, WallpaperBean bean) {
        List<WallpaperBean> favorites = favoritesWithout(context, bean);
        // Newest first. An earlier entry of the same name has already been dropped, so each name
        // appears only once.
        favorites.add(0, bean);
        saveFavorites(context, favorites);
    }

    public static void removeFavorite(Context context, WallpaperBean bean) {
        saveFavorites(context, favoritesWithout(context, bean));
    }

    private static List<WallpaperBean> favoritesWithout(Context context, WallpaperBean bean) {
        List<WallpaperBean> favorites = favoriteWallpapers(context);
        // The loop goes backwards so that removing an entry does not skip the next one. Every
        // entry with the name is removed.
        for (int i = favorites.size() - 1; i >= 0; i--) {
            if (favorites.get(i).name.equals(bean.name)) favorites.remove(i);
        }
        return favorites;
    }

    /** Stores the favourites in the list's own format and tells the mine tab. */
    private static void saveFavorites(Context context, List<WallpaperBean> favorites) {
        JSONArray array = new JSONArray();
        try {
            for (WallpaperBean b : favorites) {
                // Written with the same keys that parseWallpaperBeans reads, so favoriteWallpapers
                // can read them back.
                array.put(new JSONObject().put("name", b.name).put("preview", b.previewUrl).put("image", b.url)
                        .put("likes", b.likeCount).put("new", b.isNew).put("prime", b.isPrime).put("tags", new JSONArray(b.tags)));
            }
        } catch (JSONException ignored) {
        }
        WallpaperPrefs.setFavoriteWallpaperData(context, array.toString(), true);
    }
}
