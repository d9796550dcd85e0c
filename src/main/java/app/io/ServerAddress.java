package app.io;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The base address of the services the app talks to (store config, wallpaper lists, weather, hot
 * words and top sites, recommendations): one setting. Empty until it is set, which leaves those
 * services unreachable.
 */
public final class ServerAddress {
    public static final String KEY = "server_base_url";

    private ServerAddress() {
    }

    public static String get(Context context) {
        // When nothing is set this reads as empty text, so url returns just the path.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, "");
    }

    /** The address of a path on the server, e.g. url(context, "/weather?city=Paris"). */
    public static String url(Context context, String path) {
        // This is plain concatenation: no slash is added or removed between the base and the path.
        return get(context) + path;
    }

    public static void set(Context context, String baseUrl) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, baseUrl).commit();
    }
}
