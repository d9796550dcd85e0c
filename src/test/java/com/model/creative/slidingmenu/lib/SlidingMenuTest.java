/*
 * Robolectric tests for the sliding menu's activity bases and a sidebar layout. The first test
 * loops over four base classes: it sets content where the layout has none, sets a TextView as the
 * menu behind it, and finds the SlidingMenu as the first child of the content frame. It checks
 * that both views sit inside the SlidingMenu, then opens the menu and closes it with back. The
 * second test calls SidebarLayoutCustom's deferred task on hand-set fields and checks the swap
 * after the looper runs.
 */
package com.model.creative.slidingmenu.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.model.creative.slidingmenu.lib.app.SlidingActivity;
import com.model.creative.slidingmenu.lib.app.SlidingFragmentActivity;
import com.model.creative.slidingmenu.lib.app.SlidingListActivity;
import com.model.creative.slidingmenu.lib.app.SlidingPreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

    /** Each base shows its content over the menu; the menu opens, and back closes it. */
    @Test
    public void eachBaseShowsContentOverMenuThatOpensAndCloses() {
        Class<?>[] bases = {SlidingActivity.class, SlidingFragmentActivity.class,
                SlidingListActivity.class, SlidingPreferenceActivity.class};
        for (Class<?> base : bases) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) base).setup().get();
            // A base whose layout already has android.R.id.list uses it as content; any other gets
            // a new TextView.
            View content = activity.findViewById(android.R.id.list);
            if (content == null) {
                content = new TextView(activity);
                activity.setContentView(content);
            }
            TextView menu = new TextView(activity);
            // A generated id lets findViewById find the menu after it has moved into the sliding
            // menu.
            menu.setId(View.generateViewId());
            // setBehindContentView is declared on each base separately, so the call is cast per
            // class.
            if (activity instanceof SlidingActivity) {
                ((SlidingActivity) activity).setBehindContentView(menu);
            } else if (activity instanceof SlidingFragmentActivity) {
                ((SlidingFragmentActivity) activity).setBehindContentView(menu);
            } else if (activity instanceof SlidingListActivity) {
                ((SlidingListActivity) activity).setBehindContentView(menu);
            } else {
                ((SlidingPreferenceActivity) activity).setBehindContentView(menu);
            }

            SlidingMenu sliding = (SlidingMenu) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            assertSame(base.getName(), sliding, menu.getParent());
            // The walk asserts nothing itself: if the content is not inside the sliding menu, it
            // runs past the top and throws.
            for (View v = content; v.getParent() != sliding; ) {
                v = (View) v.getParent(); // the content sits inside the sliding menu
            }
            assertSame(menu, activity.findViewById(menu.getId()));
            // The menu stays hidden until it is opened.
            assertEquals(View.INVISIBLE, menu.getVisibility());

            sliding.showMenu();
            assertEquals(View.VISIBLE, menu.getVisibility());
            // true from onKeyUp means back was used up to close the menu.
            assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
            assertFalse(sliding.isMenuShowing());
            assertEquals(View.INVISIBLE, menu.getVisibility());
        }
    }

    @Test
    public void deferredTaskRevealsContentAndRemovesOverlay() {
        SidebarLayoutCustom layout = new SidebarLayoutCustom(RuntimeEnvironment.getApplication());
        View overlay = new View(layout.getContext());
        layout.addView(overlay);
        // The fields are set directly; the content starts out GONE and outside the layout.
        layout.overlayView = overlay;
        layout.contentView = new View(layout.getContext());
        layout.contentView.setVisibility(View.GONE);

        SidebarLayoutCustom.runDeferredTask(layout);
        // Idling runs anything the task posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The content is now attached to the layout and visible, and the overlay is detached with
        // its field cleared.
        assertSame(layout, layout.contentView.getParent());
        assertEquals(View.VISIBLE, layout.contentView.getVisibility());
        assertNull(overlay.getParent());
        assertNull(layout.overlayView);
    }
}
