/*
 * Checks three click paths. The manage button on SearchActivity starts CardManager.
 * ActionClickListener with code 2 on a LiveWallpaperFeedView opens the store activity on its
 * LIVE_WALLPAPER tab. Code 3 on VideoClipActivity finishes that activity.
 */
package app.launcher.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.search.CardManager;
import com.videoclip.VideoClipActivity;
import com.example.search.SearchActivity;
import com.model.creative.launcher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.view.LiveWallpaperFeedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.launcher.dialog.ActionClickListener;

@RunWith(RobolectricTestRunner.class)
public class NavClickListenerTest {

    /** The dispatchers' branches reach their screens: the search's card manager, the
     * live-wallpaper tab, and Back on the video clip screen. */
    @Test
    public void branchesOpenTheirScreens() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.manage).performClick();
        assertEquals(CardManager.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The feed view is built on a plain Activity, so the store intent shows up as that
        // activity's next started activity. null is passed as the clicked view, so these branches
        // must work without it.
        new ActionClickListener(new LiveWallpaperFeedView(activity, null), 2).onClick(null);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(KKStoreTabHostActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("LIVE_WALLPAPER", store.getStringExtra(KKStoreTabHostActivity.EXTRA_TAB));

        VideoClipActivity clip = Robolectric.buildActivity(VideoClipActivity.class).setup().get();
        new ActionClickListener(clip, 3).onClick(null);
        // Code 3 acts as Back: the activity ends up finishing instead of starting anything.
        assertTrue(clip.isFinishing());
    }
}
