/*
 * Follows one theme from the MINE tab's grid through ThemeApplyActivity. A click on the theme's
 * preview starts the apply screen with the theme's grid position. The test builds that screen from
 * the recorded intent and marks the package in the static busyThemes set, then checks that the
 * apply is held back while the mark stays. Once the mark is removed and main-looper time passes,
 * the apply broadcast goes out, the button shows the applied text and the grid marks the theme.
 * Last, the favourite heart is counted under the package name.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.model.creative.launcher.R;
import com.model.creative.widget.WeatherPanelTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import bean.ThemeBean;
import stats.ThemeStatsHelper;

@RunWith(RobolectricTestRunner.class)
public class ThemeApplyActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theChooserOpensTheApplyScreenWhichWaitsForABusyThemeThenTellsTheLauncher() throws Exception {
        // the MINE tab's grid of my themes: the launcher's own theme, then the installed one
        PackageInfo ocean = new PackageInfo();
        ocean.packageName = "com.welrovan.theme.oceanblue";
        ocean.applicationInfo = new ApplicationInfo();
        ocean.applicationInfo.packageName = ocean.packageName;
        shadowOf(app.getPackageManager()).installPackage(ocean);
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                new Intent(app, KKStoreTabHostActivity.class).putExtra(KKStoreTabHostActivity.EXTRA_TAB, "MINE")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is Ocean Blue, after the launcher's own theme at 0, and the intent's position
        // extra must carry that 1.
        MineThemeView grid = store.themeView;
        ThemeBean theme = grid.themes.get(1);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.theme_preview).performClick();
        Intent intent = shadowOf(store).getNextStartedActivity();
        assertEquals(ThemeApplyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        ThemeApplyActivity apply = Robolectric.buildActivity(ThemeApplyActivity.class, intent).setup().get();

        // while the theme is busy the apply waits and tells no one
        WeatherPanelTest.await(() -> !apply.isThemeBusy(theme.packageName));
        // The wait just before lets any busy state of the theme's own end first, so this mark is
        // the only thing holding the apply. busyThemes is static, which is how the screen already
        // built sees it.
        ThemeApplyActivity.busyThemes.add(theme.packageName);
        apply.applyButton.performClick();
        assertTrue(apply.waitingApply);
        String action = app.getPackageName() + ".ACTION_APPLY_THEME";
        // Scans every broadcast sent so far, and none may carry the apply action while the package
        // is marked busy.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(i -> action.equals(i.getAction())));
        ThemeApplyActivity.busyThemes.remove(theme.packageName);
        // 500 ms of main-looper time must be enough for the held apply to go ahead once the mark
        // is gone, and its broadcast must name this theme's package.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction())
                && theme.packageName.equals(i.getStringExtra("EXTRA_THEME_PKG"))));
        assertEquals(app.getString(R.string.theme_applied), apply.applyButton.getText().toString());
        // A further idle delivers the broadcast to the grid, which then marks entry 1 applied.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.themes.get(1).applied);

        // a packaged theme's heart is kept under its package
        apply.favoriteIcon.performClick();
        // A single tap must raise the count to 1 and make the theme a favourite when looked up by
        // its package name.
        assertEquals("1", apply.favoriteCountView.getText().toString());
        assertTrue(ThemeStatsHelper.isFavorite(app, theme.packageName));
    }
}
