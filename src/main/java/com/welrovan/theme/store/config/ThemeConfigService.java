package com.welrovan.theme.store.config;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.io.ServerAddress;
import bean.ThemeBean;

/**
 * The theme store's online config from the store's server: its version and categories (kept in
 * theme_config_pref) and the themes it suggests (kept for getSuggestThemes).
 */
public final class ThemeConfigService {
    /**
     * Written by the loader thread and read from others, hence volatile. It starts as an empty
     * list, so callers never get null.
     */
    private static volatile List<ThemeBean> sSuggestThemes = Collections.emptyList();

    /** Fetches the config and the themes off the main thread; unreachable, what was kept stays. */
    public static void loadConfig(Context context) {
        // A null context loads nothing.
        if (context == null) return;
        // The thread holds the application context only.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            try {
                String config = fetch(ServerAddress.url(app, "/theme/config"));
                app.getSharedPreferences("theme_config_pref", Context.MODE_PRIVATE).edit()
                        .putString("theme_config", config)
                        .putInt("theme_config_version", new JSONObject(config).getInt("version")).apply();
                loadThemes(app);
            } catch (IOException | JSONException ignored) {
            }
        }).start();
    }

    /** The themes of the last config loaded; empty before one is. */
    public static List<ThemeBean> getSuggestThemes() {
        return sSuggestThemes;
    }

    /** Fetches the store's themes and keeps them as the suggested ones; call off the main thread. */
    public static List<ThemeBean> loadThemes(Context context) throws IOException {
        try {
            // The list is replaced only after the whole answer parses; a failure keeps the
            // previous list.
            sSuggestThemes = parseThemes(context, new JSONArray(fetch(ServerAddress.url(context, "/theme/list"))));
            return sSuggestThemes;
        } catch (JSONException e) {
            // JSON errors are rethrown as IOException, so callers handle one exception type.
            throw new IOException(e);
        }
    }

    /** The themes of the server's answer (the list's or the search's). */
    public static List<ThemeBean> parseThemes(Context context, JSONArray array) throws JSONException {
        List<ThemeBean> themes = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            ThemeBean theme = new ThemeBean();
            theme.name = o.getString("name");
            theme.packageName = o.optString("package");
            // A theme's id is its package name.
            theme.id = theme.packageName;
            theme.category = o.optString("category");
            // A missing "prime" reads as false.
            theme.isPrime = o.optBoolean("prime");
            // The preview is served under /data/, e.g. preview "a.png" gives the server url of
            // "/data/a.png".
            theme.previewUrl = ServerAddress.url(context, "/data/" + o.optString("preview"));
            themes.add(theme);
        }
        return themes;
    }

    public static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // For an error status, getInputStream throws IOException.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            // The body is decoded as UTF-8 whatever charset the server declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
