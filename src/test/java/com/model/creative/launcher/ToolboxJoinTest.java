package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolboxJoinTest {
    @Test
    public void theToolboxsTidyIconsMovesEachPagesIconsIntoTheGapsInReadingOrderAndSavesThem() {
        for (int i = 0; i < 9; i++) {
            LauncherTest.installApp("App " + i);
        }
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = launcher.mWorkspace.getPageAt(0);
        View removed = page.getChildAt(0, 0);
        page.removeView(removed);
        LauncherModel.deleteItemFromDatabase(launcher, (ItemInfo) removed.getTag());
        View second = page.getChildAt(1, 0);
        View third = page.getChildAt(2, 0);

        shadowOf(launcher).clickMenuItem(R.id.menu_toolbox);
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("toolbox_uri", "tidy_icons"));

        assertSame(second, page.getChildAt(0, 0));
        assertSame(third, page.getChildAt(1, 0));
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(((ItemInfo) third.getTag()).title.toString(),
                ((ItemInfo) restarted.mWorkspace.getPageAt(0).getChildAt(1, 0).getTag()).title.toString());
    }
}
