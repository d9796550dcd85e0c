/*
 * Tests that a launcher started against a local stub server fetches theme and wallpaper
 * suggestions. They check that the toolbox shows these as two strips and that tapping an item
 * returns a result from which the launcher starts a detail screen for that item. Each test starts
 * the server and stops it in `finally`. Background loading is awaited with WeatherPanelTest.await
 * or by idling the main looper.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.widget.WeatherPanelTest;
import com.welrovan.theme.store.ThemeDetailActivity;
import com.welrovan.theme.store.WallpaperDetailPagerActivity;
import com.welrovan.toolboxlib.ToolboxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashSet;

import bean.ThemeBean;
import bean.WallpaperBean;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeSuggestionTaskTest {
    @Test
    public void theLaunchersStartFillsTheToolboxStripsFromTheServerAndATappedWallpaperOpensItsDetail() throws Exception {
        // Runs inside the test application. It is stopped in `finally` so that a failed assertion
        // does not leave it running into the next test.
        StubServer server = StubServer.start(RuntimeEnvironment.getApplication());
        try {
            // These lists are static and keep items from earlier tests. Clearing them makes the
            // wait below depend on this launcher's own fetch.
            ToolboxActivity.themeItems.clear();
            ToolboxActivity.wallpaperItems.clear();
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            // Blocks until the launcher's background fetch has filled the static wallpaper list.
            WeatherPanelTest.await(() -> !ToolboxActivity.wallpaperItems.isEmpty());
            shadowOf(launcher).clickMenuItem(R.id.menu_toolbox);
            // The toolbox is started for a result, and it is built by hand from the recorded
            // intent.
            ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
            ToolboxActivity toolbox = Robolectric.buildActivity(ToolboxActivity.class, request.intent).setup().get();
            ViewGroup strips = toolbox.findViewById(R.id.theme_wallpaper_container);
            // The strips are added after the activity is set up, so the test waits for both the
            // theme strip and the wallpaper strip.
            WeatherPanelTest.await(() -> strips.getChildCount() == 2);

            RecyclerView themes = strips.getChildAt(0).findViewById(R.id.recycler_view);
            RecyclerView wallpapers = strips.getChildAt(1).findViewById(R.id.recycler_view);
            // The stub server's data yields four theme items.
            assertEquals(4, themes.getAdapter().getItemCount());
            // Only the wallpapers the server marks suggested are shown, in any order.
            assertEquals(2, wallpapers.getAdapter().getItemCount());
            // Names are read from the first two bound rows and compared as a set.
            HashSet<String> names = new HashSet<>();
            for (int i = 0; i < 2; i++) {
                names.add(((TextView) wallpapers.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text_view)).getText().toString());
            }
            assertEquals(new HashSet<>(Arrays.asList("Blue Lagoon", "City Lights")), names);

            wallpapers.findViewHolderForAdapterPosition(0).itemView.performClick();
            // A tap ends the toolbox with RESULT_OK, and the test then delivers that result to the
            // launcher by hand.
            assertEquals(Activity.RESULT_OK, shadowOf(toolbox).getResultCode());
            shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(toolbox).getResultIntent());
            android.content.Intent detail = shadowOf(launcher).getNextStartedActivity();
            assertEquals(WallpaperDetailPagerActivity.class.getName(), detail.getComponent().getClassName());
            // The name of the tapped row must equal the name in the WallpaperBean passed to the
            // detail screen.
            String tapped = ((TextView) wallpapers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_view)).getText().toString();
            assertEquals(tapped, ((WallpaperBean) detail.getSerializableExtra(WallpaperDetailPagerActivity.EXTRA_WALLPAPER)).name);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aSecondToolboxShowsTheStripsAgainAndATappedThemeOpensItsDetail() throws Exception {
        StubServer server = StubServer.start(RuntimeEnvironment.getApplication());
        try {
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            // Waits on the launcher's own theme list rather than the toolbox's static lists, which
            // this test does not clear.
            WeatherPanelTest.await(() -> launcher.suggestThemeDataBeans != null && !launcher.suggestThemeDataBeans.isEmpty());
            // Opens the toolbox twice. The second instance must still show both strips from data
            // that is already loaded.
            for (int i = 0; i < 2; i++) {
                shadowOf(launcher).clickMenuItem(R.id.menu_toolbox);
                ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
                ActivityController<ToolboxActivity> toolbox = Robolectric.buildActivity(ToolboxActivity.class, request.intent).setup();
                // Because the data is already loaded, one idle of the main looper is enough to
                // build the strips, so no await is used.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                ViewGroup strips = toolbox.get().findViewById(R.id.theme_wallpaper_container);
                assertEquals(2, strips.getChildCount());
                if (i == 1) {
                    RecyclerView themes = strips.getChildAt(0).findViewById(R.id.recycler_view);
                    // Only the second toolbox is tapped, at theme position 1.
                    themes.findViewHolderForAdapterPosition(1).itemView.performClick();
                    shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(toolbox.get()).getResultIntent());
                    android.content.Intent detail = shadowOf(launcher).getNextStartedActivity();
                    assertEquals(ThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
                    // The ThemeBean under "theme_data" must carry the name of the launcher's
                    // suggestion at the same index, 1.
                    assertEquals(launcher.suggestThemeDataBeans.get(1).name, ((ThemeBean) detail.getSerializableExtra("theme_data")).name);
                }
                // Each toolbox is torn down before the next round, so the second opening starts a
                // fresh instance.
                toolbox.pause().stop().destroy();
            }
        } finally {
            server.stop();
        }
    }
}
