/*
 * Keeps a local cache of apps to promote, filled from a server and read back into two in-memory
 * lists. fetchRecommendData asks the server at most once per 12 hours and turns the decoded reply
 * into JSON through buildRecommendJson, which also downloads each app's icon and large image under
 * zmob_cache; the result is written to da_cache/recommend_data.json. loadRecommendData and
 * loadRecents parse the "recommend_data" and "recents" arrays of that file into recommendList and
 * recentsList. The getters return copies taken under each list's own lock, so callers never hold
 * the static lists.
 */
package app.launcher.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.taboola.android.utils.HttpGet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import common.AdIdProvider;
import common.FileWriterUtil;
import common.ResponseDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import task.TaskExecutor;

import app.util.AppUtils;
import app.io.NetworkUtils;
import app.io.ServerAddress;
import recurrence.StringUtils;

/**
 * @description 推荐应用
 */
public final class AppRecommendHelper {

    /**
     * One promoted app as stored in the cache file. The fields hold the raw JSON strings, and
     * optString gives an empty string for any missing key.
     */
    public static final class RecommendApp implements Serializable {
        public String appName;
        public String iconUrl;
        public String packageName;
        public String trackLink;
        public String description;
        public String bigResourceUrl;

        public RecommendApp(
            String appName,
            String iconUrl,
            String packageName,
            String trackLink,
            String description,
            String bigResourceUrl) {
            this.appName = appName;
            this.iconUrl = iconUrl;
            this.packageName = packageName;
            this.trackLink = trackLink;
            this.description = description;
            this.bigResourceUrl = bigResourceUrl;
        }
    }

    public static final int MODE_DEFAULT = 0;

    /**
     * Guarded by synchronizing on itself. loadRecommendData replaces its contents wholesale, and
     * getRecommendList copies them out.
     */
    private static final ArrayList<RecommendApp> recommendList = new ArrayList<>();

    /**
     * Guarded by synchronizing on itself. loadRecents rebuilds it, and getRecents copies it out.
     */
    private static final ArrayList<RecommendApp> recentsList = new ArrayList<>();

    /**
     * 在子线程执行，加载本地缓存的推荐数据
     *
     * @param context Context
     */
    public static void loadRecommendData(Context context) {
        // An absent, empty or unreadable cache file yields an empty string, which leaves
        // jsonObject null and the list untouched.
        String jsonStr = readCacheFile(context);
        JSONObject jsonObject = null;

        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                jsonObject = new JSONObject(jsonStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Built outside the lock, so the shared list is locked only for the swap.
        ArrayList<RecommendApp> tempList = new ArrayList<>();

        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.optJSONArray("recommend_data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    if (item != null) {
                        String appName = item.optString("appname");
                        String pkgName = item.optString("pkgname");
                        String description = item.optString("app_description");
                        String icon = item.optString("icon");
                        String bigResource = item.optString("big_resource");
                        String trackLink = item.optString("tracklink");

                        try {
                            PackageManager pm = context.getPackageManager();
                            // A package with a launch intent counts as installed and is left out.
                            // If the lookup throws, the app is kept.
                            if (pm.getLaunchIntentForPackage(pkgName) != null) {
                                // 已经安装过的应用，不添加
                                continue;
                            }
                        } catch (Exception e) {
                        }

                        tempList.add(new RecommendApp(
                            appName, icon, pkgName, trackLink, description, bigResource));
                    }
                }
            }
        }

        // An empty result keeps the previous list rather than clearing it. The result is empty
        // when there is no file, the JSON is bad or every app is installed.
        if (AppUtils.isNotEmpty(tempList)) {
            synchronized (recommendList) {
                recommendList.clear();
                recommendList.addAll(tempList);
            }
        }
    }

    /**
     * 在子线程执行，网络接口获取推荐数据
     *
     * @param context Context
     */
    public static void fetchRecommendData(Context context) {
        // With no server address there is nothing to request.
        if (TextUtils.isEmpty(ServerAddress.get(context))) {
            return;
        }

        final SharedPreferences sp = context.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE);
        final long nowMillis = System.currentTimeMillis();
        // 43,200,000 ms is 12 hours. With no stored time, the default of -1 makes the difference
        // larger than that, so the first call goes on. A last request made 5 hours ago returns
        // here.
        if (nowMillis - sp.getLong("last_req_times", -1) < 43200000L) {
            return;
        }

        try {
            Bundle params = new Bundle();

            String gaid = AdIdProvider.getAdId(context);
            params.putString("application", "appName");
            params.putString("placement_id", "recommend");
            params.putString("gaid", gaid);

            // A null result skips decoding and leaves mixJsonStr null, so nothing is cached.
            byte[] aesResult = HttpGet.fetch(ServerAddress.url(context, "/personal/config.php"), params);

            String mixJsonStr = null;
            if (aesResult != null) {
                mixJsonStr = ResponseDecoder.decode(aesResult);
            }

            // An empty or "[]" reply neither updates the timestamp nor touches the cache, so the
            // next call asks the server again.
            if (!TextUtils.isEmpty(mixJsonStr)
                && !TextUtils.equals("[]", mixJsonStr)) {
                // buildRecommendJson downloads assets and can throw. In that case the catch below
                // runs before the timestamp is written.
                String jsonStr = buildRecommendJson(context, mixJsonStr);
                // commit writes the preferences synchronously, before the cache file is replaced.
                sp.edit()
                    .putLong("last_req_times", nowMillis)
                    .remove("recents")
                    .remove("recommend_data") // 先清除推荐位数据再写入文件
                    .commit();
                writeCacheFile(context, jsonStr); // 写入到文件
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在子线程执行，加载本地缓存的 Recents 数据
     *
     * @param context Context
     */
    public static void loadRecents(Context context) {
        // Reads the same file as loadRecommendData but uses its "recents" array, which
        // buildRecommendJson copies from the reply's "compat" entry.
        String jsonStr = readCacheFile(context);
        JSONObject jsonObject = null;

        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                jsonObject = new JSONObject(jsonStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<RecommendApp> tempList = new ArrayList<>();

        if (jsonObject != null) {
            try {
                JSONArray jsonArray = jsonObject.optJSONArray("recents");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.optJSONObject(i);
                        if (item != null) {
                            String appName = item.optString("appname");
                            String pkgName = item.optString("pkgname");
                            String description = item.optString("app_description");
                            String icon = item.optString("icon");
                            String bigResource = item.optString("big_resource");
                            String trackLink = item.optString("tracklink");

                            tempList.add(new RecommendApp(
                                appName, icon, pkgName, trackLink, description, bigResource));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (AppUtils.isNotEmpty(tempList)) {

            synchronized (recentsList) {
                recentsList.clear();
                if (AppUtils.isNotEmpty(tempList)) {
                    for (RecommendApp item : tempList) {
                        try {
                            PackageManager pm = context.getPackageManager();
                            // Installed apps are filtered here, under the lock, not while parsing
                            // as in loadRecommendData. A lookup that throws skips the add, so that
                            // app is dropped rather than kept.
                            if (pm.getLaunchIntentForPackage(item.packageName) != null) {
                                // 已经安装过的应用，不添加
                                continue;
                            }

                            recentsList.add(item);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * 下载资源到 zmob_cache 下对应的目录，已存在则跳过
     */
    public static void downloadResource(Context context, Uri uri, String dir, String fileName) {
        // Without external storage there is no cache dir, and nothing is downloaded.
        File tempDir = context.getExternalCacheDir();
        if (tempDir == null) {
            return;
        }
        File folder = new File(
            tempDir.getPath() + File.separator + "zmob_cache" + File.separator + dir);
        // dir comes from a package name in the server reply. The canonical-path check refuses a
        // folder that resolves outside zmob_cache, such as one built from "../x".
        if (!isInsideCacheDir(new File(tempDir, "zmob_cache"), folder)) {
            return;
        }
        folder.mkdirs();
        String savePath = folder.getPath();

        // Only http and https get downloaded; other schemes, and a URI without one (an empty or
        // missing field), are ignored.
        if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            String uriPath = uri.getPath();
            // The extension comes from the end of the URL path: a path ending in "icon.png" turns
            // fileName "logo" into "logo.png". Other endings leave the name bare.
            if (uriPath.endsWith("png")) {
                fileName = StringUtils.newBuilder(fileName).append(".png").toString();
            } else if (uriPath.endsWith("gif")) {
                fileName = StringUtils.newBuilder(fileName).append(".gif").toString();
            } else if (uriPath.endsWith("mp4")) {
                fileName = StringUtils.newBuilder(fileName).append(".mp4").toString();
            }

            File file = new File(savePath + File.separator + fileName);
            // The name depends only on dir, fileName and the extension, so an existing file is
            // reused even when the server sends a new URL.
            if (file.exists()) {
                // doesn't need to download if file has been downloaded;
                return;
            }
            HttpURLConnection con = null;
            InputStream is = null;
            FileOutputStream out = null;
            try {
                con = (HttpURLConnection) new URL(uri.toString()).openConnection();
                con.setDoInput(true);
                con.connect();
                con.setConnectTimeout(6000);
                int length = con.getContentLength();
                is = con.getInputStream();
                out = new FileOutputStream(file);
                // copyStream closes both streams itself and returns the bytes written before any
                // read or write error, so an error shows up here as a short count.
                int copiedCount = copyStream(is, out);
                // A length of -1 means the server sent no Content-Length, so a count check is only
                // possible when a length is known. A short copy is logged and the partial file is
                // deleted, so a later call downloads it again.
                if (copiedCount != length && length != -1) {
                    Log.e("AppRecommendHelper",
                        "Download incomplete bytesCopied=" +
                            copiedCount + ", length" +
                            length);
                    file.delete();
                }
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, so the streams and the connection are released even after an
                // exception.
                NetworkUtils.close(out);
                NetworkUtils.close(is);
                if (con != null) {
                    con.disconnect();
                }
            }
        }
    }

    /**
     * Compares canonical paths, so links and ".." parts are resolved first. Appending the
     * separator stops a sibling such as zmob_cache2 from matching zmob_cache. An IOException
     * counts as outside.
     */
    private static boolean isInsideCacheDir(File baseDir, File target) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath)
                || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies through 8 KB buffers and returns the bytes written to the buffered stream. Errors are
     * printed, not thrown, so the count can fall short of the full length.
     */
    private static int copyStream(InputStream in, FileOutputStream out) {
        byte[] buf = new byte[8192];
        int len;
        int copiedCount = 0;
        BufferedInputStream bin = new BufferedInputStream(in, 8192);
        BufferedOutputStream bot = new BufferedOutputStream(out, 8192);
        try {
            while ((len = bin.read(buf, 0, buf.length)) != -1) {
                bot.write(buf, 0, len);
                copiedCount += len;
            }
            bot.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bot.close();
                bin.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return copiedCount;
    }

    /**
     * Returns a copy of the list taken right away, before the background reload has run, so the
     * first call may see an empty or stale list.
     */
    public static ArrayList<RecommendApp> getRecommendList(Context context) {
        TaskExecutor.execute(() -> loadRecommendData(context));
        synchronized (recommendList) {
            // A copy is returned so callers can iterate it while a background reload swaps the
            // shared list.
            return new ArrayList<>(recommendList);
        }
    }

    @Nullable
    public static File getBigResourceFile(Context context, String pkg) {
        File tempDir = context.getExternalCacheDir();
        if (tempDir != null) {
            File folder = new File(
                tempDir + File.separator + "zmob_cache" + File.separator + pkg);
            if (folder.exists()) {
                File[] imgFiles = folder.listFiles();
                if (imgFiles != null) {
                    for (File file : imgFiles) {
                        if (file.getName().startsWith("big_resource")) {
                            return file;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Loads the cached recents, then returns a copy of the list; call off the main thread.
     */
    public static ArrayList<RecommendApp> getRecents(Context context) {
        loadRecents(context);

        synchronized (recentsList) {
            return new ArrayList<>(recentsList);
        }
    }

    /**
     * 读取缓存目录下的推荐数据文件。
     */
    private static String readCacheFile(Context context) {
        final File tempDir = context.getExternalCacheDir();

        StringBuilder stringBuilder = new StringBuilder();
        if (tempDir != null) {
            // The same path that writeCacheFile writes to.
            File cacheFile = new File(new File(tempDir, "da_cache"), "recommend_data.json");
            if (cacheFile.exists() && cacheFile.length() > 0) {
                try {
                    BufferedReader reader = new BufferedReader(new FileReader(cacheFile));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        // Reading stops at the first empty line, so only the text before it is
                        // parsed. JSONObject.toString, as used by buildRecommendJson, produces a
                        // single line.
                        if (TextUtils.isEmpty(line)) {
                            break;
                        }

                        stringBuilder.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 网络接口 请求结果 中 拿到需要用的 数据，添加到 JsonArray。
     */
    private static String buildRecommendJson(Context context, String mixJsonStr) {
        ArrayList<RecommendApp> tempList = new ArrayList<>();

        JSONObject baseJsonObject;
        baseJsonObject = new JSONObject();// 根据数据结构创建 _ JSONObject
        try {
            JSONObject obj;
            JSONArray recommedArray, netJsonApps = new JSONArray();
            if (TextUtils.isEmpty(mixJsonStr)) {
                return baseJsonObject.toString();// 如果解码数据为空则直接退出
            }

            JSONArray jsonArray = new JSONArray(mixJsonStr); // 数组
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item != null) {
                    Iterator<String> keys = item.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        obj = item.optJSONObject(key);

                        // The "compat" entry is never treated as an app.
                        if (TextUtils.equals(key, "compat")) { // 根据key来兼容接口，键值固定
                            recommedArray = obj.optJSONArray("recents");
                            if (recommedArray != null) {
                                baseJsonObject.put("recents", recommedArray); // 添加 recents 字段
                            }
                            continue;
                        }

                        String appName = obj.optString("appname");
                        String pkgName = obj.optString("pkgname");
                        String description = obj.optString("app_description");
                        String icon = obj.optString("icon");
                        String bigResource = obj.optString("big_resource");
                        String trackLink = obj.optString("tracklink");

                        // 判断应用是否安装（true,不处理）
                        try {
                            PackageManager pm = context.getPackageManager();
                            if (pm.getLaunchIntentForPackage(pkgName) != null) {
                                continue;
                            }
                        } catch (Exception e) {
                        }

                        // Assets go into zmob_cache/<pkgName>, named "logo" and "big_resource"
                        // plus an extension; getBigResourceFile later finds the large image by
                        // that prefix. The downloads run inline, so this method waits on the
                        // network.
                        downloadResource(context, Uri.parse(icon), pkgName, "logo"); // 下载并创建 缓存目录并添加文件
                        downloadResource(context, Uri.parse(bigResource), pkgName, "big_resource"); // 下载大图
                        tempList.add(new RecommendApp(
                            appName, icon, pkgName, trackLink, description, bigResource));

                        // 本地 存储
                        JSONObject appJsonObject = new JSONObject();
                        appJsonObject.put("appname", appName);
                        appJsonObject.put("pkgname", pkgName);
                        appJsonObject.put("app_description", description);
                        appJsonObject.put("icon", icon);
                        appJsonObject.put("big_resource", bigResource);
                        appJsonObject.put("tracklink", trackLink);
                        netJsonApps.put(appJsonObject);
                    }
                }
            }
            // Added even when no app survives, so the file written after a successful build always
            // has a "recommend_data" array.
            baseJsonObject.put("recommend_data", netJsonApps);
        } catch (Exception e) {
            // A parse that throws partway caches nothing: the caller keeps the old cache and
            // timestamp, so the next call tries again.
            throw new IllegalStateException(e);
        }

        return baseJsonObject.toString();
    }

    /**
     * 写入缓存文件。
     */
    private static void writeCacheFile(Context context, String jsonStr) {
        // Without external storage nothing is written, and any existing file stays.
        final File tempDir = context.getExternalCacheDir();

        if (tempDir != null) {
            FileWriterUtil.write(new File(new File(tempDir, "da_cache"), "recommend_data.json"), jsonStr);
        }
    }
}
