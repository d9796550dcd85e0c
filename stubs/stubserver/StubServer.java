/*
 * Stand-in for the network services the app talks to (theme and wallpaper store config, wallpaper
 * lists, weather, search hot words and top sites, app recommendations), which can't be had here.
 * One small HTTP server on a free localhost port: each endpoint answers from the data files in
 * stubs/stubserver/data and the request it gets. start() points the app's one base-address setting
 * (app.io.ServerAddress) at it; the tests and the start command call it.
 */
package stubserver;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import app.io.ServerAddress;

public final class StubServer {
    /** The folder of the data files the endpoints serve. */
    public static final File DATA = new File("stubs/stubserver/data");

    /** One endpoint: answers a request from its query and the data files. */
    public interface Endpoint {
        /** @return the response; a null answer is a 404. */
        Response answer(Map<String, String> query) throws IOException;
    }

    public static final class Response {
        final int status;
        final String type;
        final byte[] body;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response error(int status, String message) {
            return new Response(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final HttpServer server;

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Each area registers its endpoints here.
        route("/data/", query -> {
            File file = new File(DATA, query.get("path"));
            return file.isFile() ? new Response(200, "application/octet-stream", Files.readAllBytes(file.toPath())) : null;
        });
        // Search's hot words and top sites for the country asked; a country without a file is a 404.
        route("/search/hotwords", query -> { String body = read("search/hotwords_" + country(query) + ".json"); return body == null ? null : Response.json(body); });
        route("/search/topsites", query -> { String body = read("search/topsites_" + country(query) + ".json"); return body == null ? null : Response.json(body); });
        route("/weather", WeatherEndpoint::answer);
        route("/personal/config.php", query -> RecommendEndpoint.answer(query, baseUrl()));
        // the store's live wallpapers, their thumbnails under /data/live/
        route("/livewallpaper/list", query -> Response.json(read("live_wallpapers.json")));
        // the theme store's config (version, categories) and its themes, ?category= picking one category
        route("/theme/config", query -> Response.json(read("theme_config.json")));
        route("/theme/list", query -> Response.json(query.containsKey("category") ? withValue(read("themes.json"), "category", query.get("category")) : read("themes.json")));
        // the store's search: themes or wallpapers (?type=) whose name holds the word ?q=, and its hot words
        route("/theme/search", query -> Response.json(matching(read("wallpaper".equals(query.get("type")) ? "wallpapers.json" : "themes.json"), query.get("q"))));
        // the wallpaper store's config (version) and its wallpapers, previews as addresses on this server
        route("/wallpaper/config", query -> Response.json(read("wallpaper_config.json")));
        route("/wallpaper/list", query -> Response.json(withBase(read("wallpapers.json"), "preview", baseUrl() + "/data/")));
        route("/theme/hotwords", query -> Response.json(member(read("store_hot_words.json"), "wallpaper".equals(query.get("type")) ? "wallpaper" : "theme")));
    }

    /** Starts the server on a free localhost port and points the app's base-address setting at it. */
    public static StubServer start(Context context) throws IOException {
        StubServer stub = new StubServer();
        stub.server.start();
        ServerAddress.set(context, stub.baseUrl());
        return stub;
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void route(String path, Endpoint endpoint) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                query.put("path", exchange.getRequestURI().getPath().substring(path.length()));
                Response response;
                try {
                    response = endpoint.answer(query);
                } catch (RuntimeException e) {
                    response = Response.error(500, String.valueOf(e));
                }
                if (response == null) {
                    response = Response.error(404, "not found");
                }
                exchange.getResponseHeaders().set("Content-Type", response.type);
                exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(response.body);
                }
            }
        });
    }

    static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    /** The request's country code, letters only, lower case. */
    static String country(Map<String, String> query) {
        return query.getOrDefault("country", "").toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z]", "");
    }

    /** One member of a JSON object, as JSON text. */
    static String member(String json, String key) {
        try {
            return new org.json.JSONObject(json).get(key).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The entries of a JSON array whose key has the value. */
    static String withValue(String json, String key, String value) {
        try {
            org.json.JSONArray all = new org.json.JSONArray(json), found = new org.json.JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (value.equals(all.getJSONObject(i).optString(key))) found.put(all.getJSONObject(i));
            }
            return found.toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The entries of a JSON array with base put before each one's key. */
    static String withBase(String json, String key, String base) {
        try {
            org.json.JSONArray all = new org.json.JSONArray(json);
            for (int i = 0; i < all.length(); i++) all.getJSONObject(i).put(key, base + all.getJSONObject(i).getString(key));
            return all.toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The entries of a JSON array whose name holds word, ignoring case. */
    static String matching(String json, String word) {
        try {
            org.json.JSONArray all = new org.json.JSONArray(json), found = new org.json.JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("name").toLowerCase().contains(String.valueOf(word).toLowerCase())) {
                    found.put(all.getJSONObject(i));
                }
            }
            return found.toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A data file's text, or null when the server does not hold it. */
    static String read(String name) throws IOException {
        File file = new File(DATA, name);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }
}
