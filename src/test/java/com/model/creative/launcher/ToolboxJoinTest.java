/*
 * Tests the toolbox actions the launcher runs when the toolbox returns RESULT_OK with a
 * "toolbox_uri" extra: tidying icons, hiding apps, and the desktop lock, including the lock
 * blocking edit mode and tidying. No toolbox activity is built; each test answers the launcher's
 * for-result request with a hand-made intent. The effects are checked on the live CellLayouts or
 * on a second launcher that reloads saved state.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolboxJoinTest {
    @Test
    public void theToolboxsTidyIconsMovesEachPagesIconsIntoTheGapsInReadingOrderAndSavesThem() {
        // Installs enough apps that the first page has icons at cells (0,0), (1,0) and (2,0),
        // which the test reads.
        for (int i = 0; i < 9; i++) {
            LauncherTest.installApp("App " + i);
        }
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = launcher.mWorkspace.getPageAt(0);
        // Empties the first cell of the first row to leave a gap for the tidy action to close.
        View removed = page.getChildAt(0, 0);
        page.removeView(removed);
        // The item is also deleted from the database, so a restarted launcher sees the same gap.
        LauncherModel.deleteItemFromDatabase(launcher, (ItemInfo) removed.getTag());
        View second = page.getChildAt(1, 0);
        View third = page.getChildAt(2, 0);

        shadowOf(launcher).clickMenuItem(R.id.menu_toolbox);
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        // The toolbox's answer is faked with the "tidy_icons" key.
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("toolbox_uri", "tidy_icons"));

        // Tidying moves each icon back one cell in reading order, (1,0) to (0,0) and (2,0) to
        // (1,0), keeping the same View objects.
        assertSame(second, page.getChildAt(0, 0));
        assertSame(third, page.getChildAt(1, 0));
        // A new launcher loads from the database, so finding the third icon's title at (1,0) shows
        // the move was saved.
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(((ItemInfo) third.getTag()).title.toString(),
                ((ItemInfo) restarted.mWorkspace.getPageAt(0).getChildAt(1, 0).getTag()).title.toString());
    }

    @Test
    public void theToolboxsHideAppsPicksAppsThatThenLeaveTheDesktop() {
        LauncherTest.installApp("Kept");
        LauncherTest.installApp("Hidden");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(launcher).clickMenuItem(R.id.menu_toolbox);
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("toolbox_uri", "hide_app"));

        // The hide_app action opens the app picker for a result with request code 33, the same
        // code the settings screen uses.
        ShadowActivity.IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(ABCChoseAppsActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(33, chooser.requestCode);
        // The picker's answer is faked as a JSON array of flattened component names.
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(ABCChoseAppsActivity.EXTRA_JSON, "[\"pkg.Hidden/Main\"]"));

        // Collects the titles of visible icons on the first page and the hotseat of a reloaded
        // launcher, each followed by ';'. Only "Kept;" may remain.
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        StringBuilder titles = new StringBuilder();
        for (CellLayout layout : new CellLayout[] {restarted.mWorkspace.getPageAt(0), restarted.getHotseat().getCurLayout()}) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i).isShown()) {
                    titles.append(((ItemInfo) layout.getChildAt(i).getTag()).title).append(';');
                }
            }
        }
        assertEquals("Kept;", titles.toString());
    }

    @Test
    public void theToolboxsLockDesktopStopsLongPressEditsUntilItIsSwitchedOff() {
        LauncherTest.installApp("Locked");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The test expects the single installed app to sit first in the hotseat.
        View icon = launcher.getHotseat().getCurLayout().getChildAt(0);

        // The first switch locks the desktop and shows the desktop_locked toast.
        tool(launcher, "desktop_lock_switch");
        assertEquals(launcher.getString(R.string.desktop_locked), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        icon.performLongClick();
        // While the desktop is locked, a long press opens no popup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // The same key toggles the lock off, after which a long press shows a popup again.
        tool(launcher, "desktop_lock_switch");
        icon.performLongClick();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aLockedDesktopRefusesTheToolboxsEditAndTidyIcons() {
        for (int i = 0; i < 9; i++) {
            LauncherTest.installApp("App " + i);
        }
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = launcher.mWorkspace.getPageAt(0);
        // The gap is made in the view only, because this test checks only the live layout.
        page.removeView(page.getChildAt(0, 0));
        View second = page.getChildAt(1, 0);
        tool(launcher, "desktop_lock_switch");

        tool(launcher, "launcher_edit_mode");
        // A locked desktop shows no dialog for edit mode.
        assertNull(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        tool(launcher, "tidy_icons");
        // A locked desktop also skips tidying, so the gap and the icon at (1,0) stay where they
        // were.
        assertNull(page.getChildAt(0, 0));
        assertSame(second, page.getChildAt(1, 0));
    }

    /**
     * Opens the toolbox from the menu and answers its for-result request with RESULT_OK and the
     * given key, as a tap in the toolbox would.
     */
    private static void tool(Launcher launcher, String key) {
        shadowOf(launcher).clickMenuItem(R.id.menu_toolbox);
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("toolbox_uri", key));
    }
}
