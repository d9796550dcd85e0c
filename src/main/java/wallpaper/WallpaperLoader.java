/*
 * Fetches the live wallpaper list on a new thread for each call, builds the items and the distinct
 * categories they name, and posts both lists to the callback's onDataLoaded on the main looper.
 * The address is resolved on the calling thread before the thread starts. A fetch or parse failure
 * gives two empty lists rather than partial ones.
 */
package wallpaper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.liveeffectlib.wallpaper.WallpaperItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import app.io.ServerAddress;
import com.welrovan.theme.store.config.ThemeConfigService;
import category.CategoryInfo;

/**
 * Loads the store's live wallpapers (/livewallpaper/list) off the main thread and hands them, with
 * the categories they name, to a Callback on the main thread; unreachable, both lists are empty.
 */
public final class WallpaperLoader {
    public interface Callback {
        void onDataLoaded(ArrayList<WallpaperItem> items, ArrayList<CategoryInfo> categories);

        void onDataUpdated(ArrayList<WallpaperItem> items, ArrayList<CategoryInfo> categories);
    }

    public static void load(Context context, Callback callback) {
        String address = ServerAddress.url(context, "/livewallpaper/list");
        new Thread(() -> {
            ArrayList<WallpaperItem> items = new ArrayList<>();
            ArrayList<CategoryInfo> categories = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(ThemeConfigService.fetch(address));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    // A missing name, thumb, type or likes throws and empties the whole result,
                    // while a missing badge reads as false; the thumbnail url is the thumb path
                    // under /data/.
                    WallpaperItem item = new WallpaperItem(o.getString("name"), ServerAddress.url(context, "/data/" + o.getString("thumb")),
                            o.getInt("type"), o.getInt("likes"), o.optBoolean("badge"));
                    String category = o.optString("category");
                    item.setCategory(category);
                    items.add(item);
                    // Keeps each non-empty category once, in order of first appearance: categories
                    // "a", "", "b", "a" give a then b.
                    if (!category.isEmpty() && !names.contains(category)) {
                        names.add(category);
                        categories.add(new CategoryInfo(category));
                    }
                }
            } catch (IOException | JSONException e) {
                items.clear();
                categories.clear();
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.onDataLoaded(items, categories));
        }).start();
    }
}
