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
import java.util.List;

import app.io.ServerAddress;

/**
 * The theme store's online config: its version and categories (kept in theme_config_pref), and the
 * themes the store suggests, from the store's server.
 */
public final class ThemeConfigService {
    /** Fetches the config off the main thread and keeps it; unreachable, the kept one stays. */
    public static void loadConfig(Context context) {
        if (context == null) return;
        Context app = context.getApplicationContext();
        new Thread(() -> {
            try {
                String config = fetch(ServerAddress.url(app, "/theme/config"));
                app.getSharedPreferences("theme_config_pref", Context.MODE_PRIVATE).edit()
                        .putString("theme_config", config)
                        .putInt("theme_config_version", new JSONObject(config).getInt("version")).apply();
            } catch (IOException | JSONException ignored) {
            }
        }).start();
    }

    /** The suggested themes, each with its name, package, category, prime flag and preview address; call off the main thread. */
    public static List<JSONObject> getSuggestThemes(Context context) throws IOException {
        try {
            JSONArray array = new JSONArray(fetch(ServerAddress.url(context, "/theme/list")));
            List<JSONObject> themes = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject theme = array.getJSONObject(i);
                theme.put("preview", ServerAddress.url(context, "/data/" + theme.optString("preview")));
                themes.add(theme);
            }
            return themes;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
