/*
 * Drives the live-wallpaper screen end to end against a StubServer. One test reaches the screen
 * from the store's live tab and checks the stored sort option, the sort dialog and the categories
 * tab. The other filters the grid by a tapped category. Each test starts the stub server first and
 * stops it in a finally block, even when an assertion fails. Each test then polls with
 * WeatherPanelTest.await while idling the main looper, so the server's results reach
 * wallpaperItems before anything is asserted.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;
import com.model.creative.widget.WeatherPanelTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The like count shown on the first wallpaper tile (after the two make-your-own entries). */
    private static String firstTileLikes(LiveWallpaperActivity activity) {
        // The first child of wallpaperView is taken to be the grid. The tall measure and layout
        // give it room to bind its holders, since findViewHolderForAdapterPosition returns null
        // for a position that has not been laid out.
        RecyclerView grid = (RecyclerView) activity.wallpaperView.getChildAt(0);
        grid.measure(480, 4000);
        grid.layout(0, 0, 480, 4000);
        return ((TextView) grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.like_count)).getText().toString();
    }

    @Test
    public void liveTabOpensAllWallpapersSortedByTheStoredOptionResortedFromTheDialogAndCategoriesTab() throws Exception {
        StubServer server = StubServer.start(app);
        try {
            // The option is written with commit, which is synchronous, and before the store is
            // built, so the new activity already sees option 2 when it first sorts.
            app.getSharedPreferences("store_pref_file", 0).edit().putInt("live_wallpaper_sort", 2).commit();
            KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                    new Intent(app, KKStoreTabHostActivity.class).putExtra(KKStoreTabHostActivity.EXTRA_TAB, "LIVE_WALLPAPER")).setup().get();
            // Robolectric records started activities without launching them, so the test takes the
            // recorded intent and builds LiveWallpaperActivity from it by hand, keeping whatever
            // extras the store set.
            store.findViewById(R.id.top_bar).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(LiveWallpaperActivity.class.getName(), started.getComponent().getClassName());
            LiveWallpaperActivity activity = Robolectric.buildActivity(LiveWallpaperActivity.class, started).setup().get();
            WeatherPanelTest.await(() -> {
                // Idling on every check delivers the stub server's posted results, and the wait
                // ends only once all four wallpapers are loaded.
                shadowOf(Looper.getMainLooper()).idle();
                return activity.wallpaperItems.size() == 4;
            });
            // stored option 2: by name
            assertEquals("Falling Leaves", activity.wallpaperItems.get(0).getName());
            assertEquals("87", firstTileLikes(activity));

            // the dialog stores the picked option (0: most liked) and the list is re-sorted and shown
            activity.findViewById(R.id.live_sort).performClick();
            ListView options = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertEquals(3, options.getAdapter().getCount());
            // Clicking item 0 of the three options must overwrite the stored 2 with 0, and
            // Snowfall, showing 120, must then lead the list.
            options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
            assertEquals(0, app.getSharedPreferences("store_pref_file", 0).getInt("live_wallpaper_sort", -1));
            assertEquals("Snowfall", activity.wallpaperItems.get(0).getName());
            assertEquals("120", firstTileLikes(activity));

            // the second tab lists the categories the wallpapers name
            activity.tabs[1].performClick();
            // The categories tab hides wallpaperView as GONE, not merely INVISIBLE, and tabs[0]
            // must make it VISIBLE again.
            assertEquals(View.GONE, activity.wallpaperView.getVisibility());
            assertEquals(2, activity.categoryView.getAdapter().getCount());
            assertEquals("Neon", activity.categoryView.getAdapter().getItem(1));
            activity.tabs[0].performClick();
            assertEquals(View.VISIBLE, activity.wallpaperView.getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTappedCategoryListsItsLiveWallpapers() throws Exception {
        StubServer server = StubServer.start(app);
        try {
            LiveWallpaperActivity activity = Robolectric.buildActivity(LiveWallpaperActivity.class).setup().get();
            WeatherPanelTest.await(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return activity.wallpaperItems.size() == 4;
            });
            RecyclerView grid = (RecyclerView) activity.wallpaperView.getChildAt(0);
            // all counts every grid entry, including the two leading entries. If all were 6 (two
            // leading entries plus four wallpapers), the Neon view would hold 3 entries, leaving
            // one wallpaper at position 2 showing 45.
            int all = grid.getAdapter().getItemCount();
            activity.tabs[1].performClick();
            // A null view with position 1 picks the second category, Neon, and the click alone
            // returns the screen to the wallpaper grid.
            activity.categoryView.performItemClick(null, 1, 1);  // Neon
            assertEquals(View.VISIBLE, activity.wallpaperView.getVisibility());
            assertEquals(all - 3, grid.getAdapter().getItemCount());
            assertEquals("45", firstTileLikes(activity));
        } finally {
            server.stop();
        }
    }

    /**
     * Searches depth first in child order from the dialog's decor view and returns the first
     * ListView met, or null when the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
