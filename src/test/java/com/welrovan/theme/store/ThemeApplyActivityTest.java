package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.model.creative.launcher.R;
import com.model.creative.widget.WeatherPanelTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import app.launcher.dialog.ThemePreviewAdapter;
import bean.ThemeBean;
import stats.ThemeStatsHelper;

@RunWith(RobolectricTestRunner.class)
public class ThemeApplyActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theChooserOpensTheApplyScreenWhichWaitsForABusyThemeThenTellsTheLauncher() throws Exception {
        ThemeBean theme = new ThemeBean();
        theme.name = "Ocean Blue";
        theme.packageName = "com.welrovan.theme.oceanblue";
        ArrayList<ThemeBean> themes = new ArrayList<>();
        themes.add(theme);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(host);
        grid.setAdapter(new ThemePreviewAdapter(host, themes));
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.theme_preview).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ThemeApplyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("position", -1));
        ThemeApplyActivity apply = Robolectric.buildActivity(ThemeApplyActivity.class, intent).setup().get();

        // while the theme is busy the apply waits and tells no one
        WeatherPanelTest.await(() -> !apply.isThemeBusy(theme.packageName));
        ThemeApplyActivity.busyThemes.add(theme.packageName);
        apply.applyButton.performClick();
        assertTrue(apply.waitingApply);
        String action = app.getPackageName() + ".ACTION_APPLY_THEME";
        assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(i -> action.equals(i.getAction())));
        ThemeApplyActivity.busyThemes.remove(theme.packageName);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction())
                && theme.packageName.equals(i.getStringExtra("EXTRA_THEME_PKG"))));
        assertEquals(app.getString(R.string.theme_applied), apply.applyButton.getText().toString());

        // a packaged theme's heart is kept under its package
        apply.favoriteIcon.performClick();
        assertEquals("1", apply.favoriteCountView.getText().toString());
        assertTrue(ThemeStatsHelper.isFavorite(app, theme.packageName));
    }
}
