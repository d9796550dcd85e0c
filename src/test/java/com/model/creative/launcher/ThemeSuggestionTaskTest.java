package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.widget.WeatherPanelTest;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.toolboxlib.ToolboxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashSet;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeSuggestionTaskTest {
    @Test
    public void theLaunchersStartFillsTheToolboxStripsFromTheServerAndAWallpaperTapOpensTheStoresWallpaperTab() throws Exception {
        StubServer server = StubServer.start(RuntimeEnvironment.getApplication());
        try {
            ToolboxActivity.themeItems.clear();
            ToolboxActivity.wallpaperItems.clear();
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            WeatherPanelTest.await(() -> !ToolboxActivity.wallpaperItems.isEmpty());
            shadowOf(launcher).clickMenuItem(R.id.menu_toolbox);
            ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
            ToolboxActivity toolbox = Robolectric.buildActivity(ToolboxActivity.class, request.intent).setup().get();
            ViewGroup strips = toolbox.findViewById(R.id.theme_wallpaper_container);
            WeatherPanelTest.await(() -> strips.getChildCount() == 2);

            RecyclerView themes = strips.getChildAt(0).findViewById(R.id.recycler_view);
            RecyclerView wallpapers = strips.getChildAt(1).findViewById(R.id.recycler_view);
            assertEquals(4, themes.getAdapter().getItemCount());
            // Only the wallpapers the server marks suggested are shown, in any order.
            assertEquals(2, wallpapers.getAdapter().getItemCount());
            HashSet<String> names = new HashSet<>();
            for (int i = 0; i < 2; i++) {
                names.add(((TextView) wallpapers.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text_view)).getText().toString());
            }
            assertEquals(new HashSet<>(Arrays.asList("Blue Lagoon", "City Lights")), names);

            wallpapers.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(toolbox).getResultCode());
            shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(toolbox).getResultIntent());
            android.content.Intent store = shadowOf(launcher).getNextStartedActivity();
            assertEquals(KKStoreTabHostActivity.class.getName(), store.getComponent().getClassName());
            assertEquals("WALLPAPER", store.getStringExtra(KKStoreTabHostActivity.EXTRA_TAB));
        } finally {
            server.stop();
        }
    }
}
