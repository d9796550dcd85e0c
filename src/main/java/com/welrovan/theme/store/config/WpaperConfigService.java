package com.welrovan.theme.store.config;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.io.ServerAddress;
import suggestion.SuggestionJsonUtil;

/**
 * The wallpaper store's online config from the store's server: its version (sConfigVersion) and its
 * wallpaper list, kept for SuggestionJsonUtil.loadWallpaperJson.
 */
public final class WpaperConfigService {
    /** The version of the last config loaded; 0 before one is. */
    public static volatile int sConfigVersion;

    /** Fetches the config and the wallpapers off the main thread; unreachable, what was kept stays. */
    public static void loadConfig(Context context) {
        if (context == null) return;
        // The thread holds the application context, so a short-lived caller such as an activity is
        // not kept alive by it.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            try {
                loadWallpapers(app);
                // Sent only after loadWallpapers returns. setPackage limits it to this app's own
                // receivers.
                app.sendBroadcast(new Intent("com.welrovan.theme_WALLPAPER_ONLINE_ACTION").setPackage(app.getPackageName()));
            } catch (IOException ignored) {
            }
        }).start();
    }

    /** Fetches the config's version and the wallpaper list and keeps both; call off the main thread. */
    public static void loadWallpapers(Context context) throws IOException {
        try {
            int version = new JSONObject(ThemeConfigService.fetch(ServerAddress.url(context, "/wallpaper/config"))).getInt("version");
            SuggestionJsonUtil.wallpaperJson = ThemeConfigService.fetch(ServerAddress.url(context, "/wallpaper/list"));
            // Set only after the list is kept, so a new version always comes with its list. If
            // either fetch fails, the old version stays.
            sConfigVersion = version;
        } catch (JSONException e) {
            // JSON errors become IOException so callers catch one kind of failure; loadConfig then
            // drops it without a broadcast.
            throw new IOException(e);
        }
    }
}
