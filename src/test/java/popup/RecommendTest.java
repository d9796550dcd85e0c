/*
 * Robolectric tests for the app-recommendation feature, each run against a StubServer that is
 * started before the test and stopped after it. AppRecommendHelper fetches the config into
 * da_cache/recommend_data.json under the external cache dir and saves each app's images under
 * zmob_cache/<package>/. getRecommendList is then read after settle() has pumped the main looper.
 * One test runs a one-shot raw socket server that cuts a download short. RecentAppsLoader is
 * checked for how it turns the recommendations into launcher suggestions and for how it honours
 * the show-recents preference.
 */
package popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.model.creative.launcher.AppInfo;
import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.SuggestAppInfo;

import app.launcher.config.AppRecommendHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    /**
     * One application context serves the helper calls, the package-manager shadow and the cache
     * paths, so they all point at the same cache dir.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server, stopped in stopServer, so one test's server state does
        // not reach the next.
        server = StubServer.start(context);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Ten rounds of a 100 ms sleep followed by running everything queued on the main looper, about
     * 1 s in all, so background work has time to post its results and those results run before the
     * test reads state.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The config is fetched once in 12 h; its apps' icons and images are cached (an app without a big image too), and only apps not installed are listed. */
    @Test
    public void fetchCachesRecommendationsAndListsAppsNotInstalled() throws Exception {
        // Registering compass with a MAIN/LAUNCHER filter makes it an installed, launchable app,
        // which the assertion at the end expects to be left out of the list.
        ComponentName compass = new ComponentName("com.example.compass", "Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(compass);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(compass, filter);
        // The cache file is read right after this call returns, so the assertions below need the
        // fetch to have written it by then.
        AppRecommendHelper.fetchRecommendData(context);

        File cache = new File(context.getExternalCacheDir(), "da_cache/recommend_data.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(cache.toPath())));
        assertEquals(2, json.getJSONArray("recents").length());
        // A logo file of zero length would also fail here, not only a missing one.
        assertTrue(new File(context.getExternalCacheDir(), "zmob_cache/com.example.quicknotes/logo.png").length() > 0);
        assertNotNull(AppRecommendHelper.getBigResourceFile(context, "com.example.quicknotes"));

        // The first call's result is dropped; the list is read again only after settle() has let
        // queued main-looper work run.
        AppRecommendHelper.getRecommendList(context);
        settle();
        List<String> listed = new ArrayList<>();
        for (AppRecommendHelper.RecommendApp app : AppRecommendHelper.getRecommendList(context)) {
            listed.add(app.packageName);
        }
        assertTrue(listed.contains("com.example.quicknotes"));
        assertTrue(listed.contains("com.example.chess"));
        assertTrue(!listed.contains("com.example.compass"));
    }

    /** An image whose download breaks off is not kept as cached, so a later fetch downloads it again. */
    @Test
    public void brokenOffDownloadIsNotKept() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single
        // request made below.
        ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // Try-with-resources closes the client socket and the listener after the write, which
            // is what ends the body early.
            try (ServerSocket server = cut; Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                // Reads the request headers up to the blank line; a null line throws and is
                // swallowed by the empty catch.
                while (!in.readLine().isEmpty()) {
                }
                // The header promises 100 bytes but only 10 are sent before the socket closes, so
                // the body stops 90 bytes short.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n0123456789".getBytes());
            } catch (Exception ignored) {
            }
        }).start();
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + cut.getLocalPort() + "/logo.png";
        AppRecommendHelper.downloadResource(context, Uri.parse(url), "com.example.cut", "logo");
        // The partial 10 bytes must not remain at the cache path.
        assertFalse(new File(context.getExternalCacheDir(), "zmob_cache/com.example.cut/logo.png").exists());
    }

    /** The launcher shows up to two recommended apps as recent-app suggestions, unless they are turned off. */
    @Test
    public void recentAppsShowRecommendedSuggestions() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        AppRecommendHelper.fetchRecommendData(launcher);
        ArrayList<AppInfo> recents = new ArrayList<>();
        // Up to 5 tries, each followed by about 1 s of settle(), stopping as soon as a load
        // returns something.
        for (int i = 0; i < 5 && recents.isEmpty(); i++) {
            recents = RecentAppsLoader.loadRecentApps(launcher);
            settle();
        }
        assertTrue(recents.size() >= 1 && recents.size() <= 2);
        SuggestAppInfo item = (SuggestAppInfo) recents.get(0);
        assertEquals(107, item.infoType);
        assertTrue(item.mMarketUrl.startsWith("market://details?id=com.example."));

        // Setting ad_our_recents_show to 0 through commit() stores it before the next line, so
        // that very load must return an empty list.
        launcher.getSharedPreferences("damixgg_pref", 0).edit().putInt("ad_our_recents_show", 0).commit();
        assertTrue(RecentAppsLoader.loadRecentApps(launcher).isEmpty());
    }
}
