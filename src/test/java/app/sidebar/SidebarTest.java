/*
 * Robolectric tests of the sidebar as a workspace item. place() long-presses the workspace, picks
 * the sidebar title from the dialog list and then finds the SidebarView with find(), which walks
 * every page's children. The tests check the default three pages with matching dots, and a rebuild
 * from the "sidebar_list_cfg" preference when a fresh launcher starts. They also check that a
 * vertical flick pages the sidebar while one low on the desktop starts the swipe-up app, and that
 * the weather page refreshes a saved city from the stub server. Each test gets its own stub
 * server.
 */
package app.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.CellLayout;
import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.weather.widget.WidgetWeatherActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Native graphics: the weather page fits its texts by measuring them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SidebarTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a new launcher on each call; the restore test calls it twice, so the second launcher
     * has to read what the first one saved.
     */
    private static Launcher start() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        return launcher;
    }

    /**
     * Reads the item's position in the dialog list by the sidebar's title string rather than a
     * fixed index, then idles so the placement finishes before the search.
     */
    private static SidebarView place(Launcher launcher) {
        launcher.mWorkspace.performLongClick();
        ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        list.clickOnItem(Arrays.asList(list.getItems()).indexOf(launcher.getString(R.string.title_sidebar)));
        shadowOf(Looper.getMainLooper()).idle();
        return find(launcher);
    }

    /**
     * Returns the first SidebarView found, scanning pages in order and each page's children in
     * order, or null when the desktop has none.
     */
    private static SidebarView find(Launcher launcher) {
        for (int i = 0; i < launcher.mWorkspace.getPageCount(); i++) {
            CellLayout page = launcher.mWorkspace.getPageAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                if (page.getChildAt(j) instanceof SidebarView) {
                    return (SidebarView) page.getChildAt(j);
                }
            }
        }
        return null;
    }

    @Test
    public void sidebarFromTheWidgetListPagesClockCalendarAndWeatherWithDotsAndIsRestored() {
        SidebarView sidebar = place(start());
        assertNotNull(sidebar);
        RecyclerView pages = sidebar.findViewById(R.id.list);
        // With no saved list, the sidebar has three pages and one dot per page.
        assertEquals(3, pages.getAdapter().getItemCount());
        assertEquals(3, ((ViewGroup) sidebar.findViewById(R.id.dotContainer)).getChildCount());
        assertNotNull(sidebar.findViewById(R.id.clockWidget));

        // commit() writes synchronously, so the next launcher sees the two-entry,
        // semicolon-separated list.
        context.getSharedPreferences("sidebar_pref_name", Context.MODE_PRIVATE).edit()
                .putString("sidebar_list_cfg", "weather;clock").commit();
        // The sidebar is not placed again: the new launcher finds it on its restored desktop and
        // builds two pages and two dots from the saved list.
        SidebarView restored = find(start());
        assertNotNull(restored);
        assertEquals(2, ((RecyclerView) restored.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals(2, ((ViewGroup) restored.findViewById(R.id.dotContainer)).getChildCount());
    }

    /** A quick flick up from (x, y): move events 36 px apart, 16 ms apart, as a 60 Hz screen sends them. */
    private static void flick(View view, float x, float y) {
        for (int i = 0; i < 6; i++) {
            // Event 0 is DOWN, event 5 is UP, and events 1 to 4 are MOVEs.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times run 0, 16, …, 80 ms. Y rises 36 px per step but is capped at 4 steps, so
            // the UP lands where the last MOVE did, 144 px above the start.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 16 * i, action, x, y - 36 * Math.min(i, 4), 0));
        }
        // A second of looper time lets any fling or snap animation settle before positions are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aFlickUpOnTheSidebarPagesItAndOneOnTheEmptyDesktopStartsTheSwipeUpApp() {
        // Saved before the launcher starts, so the launcher has the swipe-up target when it is
        // created.
        Utilities.getPrefs(context).edit().putString("pref_gesture_swipe_up", "pkg.Camera/Main").commit();
        Launcher launcher = start();
        SidebarView sidebar = place(launcher);
        // Drops the starts recorded during setup, so the null check below only sees what the flick
        // started.
        shadowOf(launcher).clearNextStartedActivities();
        flick(launcher.mWorkspace, sidebar.getWidth() / 2f, sidebar.getHeight() / 2f);
        RecyclerView pages = sidebar.findViewById(R.id.list);
        // Over the sidebar, the flick moves its page list to item 1 and starts no activity.
        assertEquals(1, ((LinearLayoutManager) pages.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // The same flick from 90% of the workspace height starts the package named in the swipe-up
        // preference.
        flick(launcher.mWorkspace, sidebar.getWidth() / 2f, launcher.mWorkspace.getHeight() * 0.9f);
        assertEquals("pkg.Camera", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void weatherPageOfTheSidebarRefreshesTheSavedCityOnline() throws InterruptedException {
        // Stale saved weather for Oslo, with the sidebar list set to the weather page alone.
        WidgetWeatherActivity.getPreferences(context).edit().putString("city", "Oslo")
                .putString("description", "Stale").putString("high", "1").putString("low", "0").commit();
        context.getSharedPreferences("sidebar_pref_name", Context.MODE_PRIVATE).edit()
                .putString("sidebar_list_cfg", "weather").commit();
        SidebarView sidebar = place(start());
        WeatherWidget weather = sidebar.findViewById(R.id.weatherWidget);
        // Polls for up to 200 × 20 ms. Each pass sleeps in real time so work on other threads can
        // run, then drains the main looper so posted UI updates reach the page.
        for (int i = 0; i < 200 && !"Light Snow Showers".equals(weather.description.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Oslo", weather.cityName.getText().toString());
        assertEquals("Light Snow Showers", weather.description.getText().toString());
        // The fetched high, 39, has replaced the saved "1".
        assertTrue(weather.highLowTemp.getText().toString().startsWith("39"));
    }
}
