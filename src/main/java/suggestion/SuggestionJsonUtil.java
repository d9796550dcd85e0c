package suggestion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import bean.WallpaperBean;

/** The store's wallpaper list as JSON, and the wallpapers it holds. */
public final class SuggestionJsonUtil {
    /** The wallpaper list of the last config loaded (WpaperConfigService); null before one is. */
    public static volatile String wallpaperJson;

    public static String loadWallpaperJson() {
        return wallpaperJson;
    }

    /** The wallpapers of a list; an entry that is not an object with a name is left out. */
    public static List<WallpaperBean> parseWallpaperBeans(String json) {
        List<WallpaperBean> wallpapers = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null || !o.has("name")) continue;
                WallpaperBean wallpaper = new WallpaperBean();
                wallpaper.name = o.getString("name");
                wallpaper.previewUrl = o.optString("preview");
                wallpaper.suggested = o.optBoolean("suggested");
                wallpapers.add(wallpaper);
            }
        } catch (JSONException ignored) {
        }
        return wallpapers;
    }
}
