/*
 * Tests that the store opens on a requested tab, or on the last one stored when none is requested.
 * open launches the store from a plain activity, passing tab, 0 and false as they stand, and
 * builds the store from the intent that was started. Tapping a tab records its tag under
 * pref_last_display_tab in store_pref_file, and the toolbar title follows the tab.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.model.creative.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KKStoreTabHostActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private KKStoreTabHostActivity open(String tab) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        KKStoreTabHostActivity.launch(caller, tab, 0, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(KKStoreTabHostActivity.class, intent).setup().get();
    }

    @Test
    public void opensOnTheLastTabAndStoresTheTappedOne() {
        // commit writes synchronously, so the seeded tab is stored before the store reads it. Mode
        // 0 is MODE_PRIVATE.
        context.getSharedPreferences("store_pref_file", 0).edit().putString("pref_last_display_tab", "WALLPAPER").commit();
        KKStoreTabHostActivity store = open(null);
        assertEquals("WALLPAPER", store.tabHost.getCurrentTabTag());
        assertEquals("Wallpaper store", store.toolbar.getTitle().toString());

        store.findViewById(R.id.rabt_tab_mine).performClick();
        assertEquals("MINE", store.tabHost.getCurrentTabTag());
        assertEquals("MINE", context.getSharedPreferences("store_pref_file", 0).getString("pref_last_display_tab", null));
        // a later open without a tab comes back to it; one with a tab opens that tab
        assertEquals("MINE", open(null).tabHost.getCurrentTabTag());
        KKStoreTabHostActivity theme = open("THEME");
        assertEquals("THEME", theme.tabHost.getCurrentTabTag());
        assertEquals("Theme store", theme.toolbar.getTitle().toString());
    }
}
