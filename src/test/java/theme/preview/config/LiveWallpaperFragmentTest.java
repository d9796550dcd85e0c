/*
 * Robolectric tests for the store's live-wallpaper tab, backed by a StubServer that is started and
 * stopped around each test. openLiveTab starts KKStoreTabHostActivity on that tab and pumps the
 * main looper until the feed's RecyclerView holds enough items. It then lays the grid out so its
 * view holders exist. The first test clicks the two built-in entries, a wallpaper tile and its
 * like button. The second test stops the server first and expects only the built-in entries.
 */
package theme.preview.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.edit.EditActivity;
import com.liveeffectlib.picmotion.PicMotionActivity;
import com.liveeffectlib.preview.PreviewActivity;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.creative.launcher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.WallpaperPrefs;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the store on its live-wallpaper tab and waits for the grid to hold at least count rows. */
    private RecyclerView openLiveTab(int count) throws InterruptedException {
        // The EXTRA_TAB value "LIVE_WALLPAPER" picks the tab the activity opens on.
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                new Intent(app, KKStoreTabHostActivity.class).putExtra(KKStoreTabHostActivity.EXTRA_TAB, "LIVE_WALLPAPER")).setup().get();
        RecyclerView grid = null;
        // Up to 100 rounds of idle, search and a 50 ms sleep, about 5 s at most; the loop can end
        // below count, and callers assert the real count afterwards.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            grid = findGrid(store.getWindow().getDecorView());
            if (grid != null && grid.getAdapter().getItemCount() >= count) break;
            Thread.sleep(50);
        }
        // Measuring and laying out at 480×4000 makes the RecyclerView bind views, which
        // findViewHolderForAdapterPosition needs.
        grid.measure(480, 4000);
        grid.layout(0, 0, 480, 4000);
        return grid;
    }

    private static RecyclerView findGrid(android.view.View view) {
        // Depth-first search that matches only a RecyclerView whose direct parent is a
        // LiveWallpaperFeedView, so other lists in the window are skipped.
        if (view instanceof RecyclerView && view.getParent() instanceof com.welrovan.theme.store.view.LiveWallpaperFeedView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void liveTabListsTheServersWallpapersAndOpensTheirScreens() throws Exception {
        RecyclerView grid = openLiveTab(6);
        // make-your-own and picture-motion entries, then the four wallpapers of the server
        assertEquals(6, grid.getAdapter().getItemCount());
        // Position 2 is the first server wallpaper, after the two built-in entries, and its like
        // count is 120.
        android.view.View tile = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("120", ((TextView) tile.findViewById(R.id.like_count)).getText().toString());

        // without the picture permission the entries ask for it; with it they open their screens
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Without READ_MEDIA_IMAGES the first entry starts a permission request rather than its
        // editor.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Each getNextStartedActivity call takes the next intent off the queue, so every click's
        // intent is checked in order.
        assertEquals(EditActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(PicMotionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // a tile opens its preview
        tile.performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        WallpaperItem item = preview.getParcelableExtra(PreviewActivity.EXTRA_WALLPAPER_ITEM);
        assertEquals("Snowfall", item.getName());

        // a like is stored and counted; a second tap takes it back
        tile.findViewById(R.id.like_button).performClick();
        // The like is stored under the wallpaper's name, raises the count from 120 to 121, and a
        // second tap clears it.
        assertTrue(WallpaperPrefs.isLikeWallpaper(app, "Snowfall"));
        assertEquals("121", ((TextView) tile.findViewById(R.id.like_count)).getText().toString());
        tile.findViewById(R.id.like_button).performClick();
        assertFalse(WallpaperPrefs.isLikeWallpaper(app, "Snowfall"));
    }

    @Test
    public void liveTabWithTheServerDownShowsOnlyItsOwnEntries() throws Exception {
        // The server is stopped before the tab opens, so the grid gets no server items.
        server.stop();
        // Waiting for 7 items, which never arrive, makes openLiveTab run all 100 rounds, so any
        // late items would be counted before the assertion that only the 2 built-in entries exist.
        RecyclerView grid = openLiveTab(7);
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
