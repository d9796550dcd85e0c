/*
 * Tests the launcher's toolbox screen in Robolectric: opening it from the launcher menu, its tool
 * grids and a tile's result returning to the launcher, the theme and wallpaper strips filled from
 * static lists and a broadcast, and the weather card. The cell helper first idles the main looper
 * so pending adapter updates are bound, then returns a RecyclerView's holder at a position.
 * ToolboxActivity.themeItems and wallpaperItems are static lists, so the test that uses them
 * clears them before building the activity. Only the weather test starts a StubServer, and it
 * stops the server in a finally block even when an assertion fails.
 */
package com.welrovan.toolboxlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;
import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;
import com.model.creative.widget.ClearViewIconCircle;
import com.model.creative.widget.WeatherPanelTest;
import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.toolboxlib.views.ToolboxWeatherView;
import com.welrovan.toolboxlib.views.ToolboxThemeView;
import com.welrovan.toolboxlib.views.ToolboxWallpaperView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ToolboxTest {
    static RecyclerView.ViewHolder cell(Activity activity, int list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void menuOpensTheToolboxWithItsGridsAndBoostTileAndATapOnT9SearchOpensSearch() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The menu item starts the toolbox for a result; the toolbox is built from its request
        // intent, and the result is later delivered against that same intent.
        shadowOf(launcher).clickMenuItem(R.id.menu_toolbox);
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        ToolboxActivity toolbox = Robolectric.buildActivity(ToolboxActivity.class, request.intent).setup().get();

        // Seven app tools and four phone tools; position 6, the last app tool, has a
        // ClearViewIconCircle as the first child of its wrap view and serves as the boost tile.
        assertEquals(7, ((RecyclerView) toolbox.findViewById(R.id.app_manager_rv)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) toolbox.findViewById(R.id.phone_manager_rv)).getAdapter().getItemCount());
        ViewGroup boostCell = cell(toolbox, R.id.app_manager_rv, 6).itemView.findViewById(R.id.tool_box_wrap_view);
        assertTrue(boostCell.getChildAt(0) instanceof ClearViewIconCircle);

        // Tapping app tool 3 finishes the toolbox with toolbox_uri set to t9_search in its result.
        cell(toolbox, R.id.app_manager_rv, 3).itemView.performClick();
        assertTrue(toolbox.isFinishing());
        assertEquals("t9_search", shadowOf(toolbox).getResultIntent().getStringExtra("toolbox_uri"));
        // The toolbox's result code and intent are handed to the launcher through its shadow, and
        // the launcher responds by opening SearchActivity.
        shadowOf(launcher).receiveResult(request.intent, shadowOf(toolbox).getResultCode(), shadowOf(toolbox).getResultIntent());
        // filterEquals compares action, data, type, class and categories but not extras, so any
        // intent for SearchActivity matches.
        WeatherPanelTest.await(() -> new Intent(launcher, SearchActivity.class).filterEquals(shadowOf(launcher).peekNextStartedActivity()));
    }

    @Test
    public void anOpenToolboxShowsTheSuggestedThemesAndWallpapersSentToItAndATapReturnsTheTheme() {
        ToolboxActivity.themeItems.clear();
        ToolboxActivity.wallpaperItems.clear();
        ToolboxActivity toolbox = Robolectric.buildActivity(ToolboxActivity.class).setup().get();
        ViewGroup strips = toolbox.findViewById(R.id.theme_wallpaper_container);
        // With both lists empty, no strip is added.
        assertEquals(0, strips.getChildCount());

        ToolboxActivity.themeItems.add(new ToolboxThemeView.ThemeItem("Ocean", "file:///none/ocean.png"));
        ToolboxActivity.themeItems.add(new ToolboxThemeView.ThemeItem("Forest", "file:///none/forest.png"));
        ToolboxActivity.wallpaperItems.add(new ToolboxWallpaperView.WallpaperItem("file:///none/dunes.png", "Dunes"));
        // The broadcast, limited to this package, makes the open toolbox read the lists again and
        // add two strips, themes first and then wallpapers.
        toolbox.sendBroadcast(new Intent("theme_wallpaper_items_change").setPackage(toolbox.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, strips.getChildCount());
        RecyclerView themes = strips.getChildAt(0).findViewById(R.id.recycler_view);
        RecyclerView wallpapers = strips.getChildAt(1).findViewById(R.id.recycler_view);
        assertEquals("Dunes", ((TextView) wallpapers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_view)).getText().toString());
        // The last theme is the "more" cell: no title.
        assertEquals("", ((TextView) themes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.theme_item_tv)).getText().toString());
        themes.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A theme tap sets RESULT_OK with the theme's name under theme_item; a wallpaper tap puts
        // the WallpaperItem itself under wallpaper_item.
        assertEquals(Activity.RESULT_OK, shadowOf(toolbox).getResultCode());
        assertEquals("Ocean", shadowOf(toolbox).getResultIntent().getStringExtra("theme_item"));
        wallpapers.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Dunes", ((ToolboxWallpaperView.WallpaperItem) shadowOf(toolbox).getResultIntent().getSerializableExtra("wallpaper_item")).getName());
    }

    @Test
    public void theWeatherCardShowsTheSavedCitysWeatherFromTheServerAndATapOpensTheWeatherScreen() throws Exception {
        StubServer server = StubServer.start(RuntimeEnvironment.getApplication());
        try {
            // Saves Paris as the city through the weather activity's search, and the card then
            // shows that city.
            WeatherPanelTest.search(new Intent(RuntimeEnvironment.getApplication(), WidgetWeatherActivity.class), "Paris");
            ToolboxActivity toolbox = Robolectric.buildActivity(ToolboxActivity.class).setup().get();
            ToolboxWeatherView card = toolbox.findViewById(R.id.toolbox_weather);
            // The weather reaches the card asynchronously, so the city is awaited before the
            // temperature is checked for a degrees Fahrenheit suffix.
            WeatherPanelTest.await(() -> WeatherPanelTest.text(card, R.id.weather_city).equals("Paris"));
            assertTrue(WeatherPanelTest.text(card, R.id.weather_temperature).endsWith("\u00b0F"));
            card.performClick();
            assertEquals(WidgetWeatherActivity.class.getName(), shadowOf(toolbox).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
