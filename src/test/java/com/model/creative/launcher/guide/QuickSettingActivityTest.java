package com.model.creative.launcher.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.LauncherSetting;
import com.model.creative.launcher.LauncherSettingTest;
import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.widget.WeatherPanelTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The first-run guide: the theme picker that the launcher opens on its first start and after the settings' user guide. */
@RunWith(RobolectricTestRunner.class)
public class QuickSettingActivityTest {

    /** A new user's first start shows two theme cards with icon previews; the second card and "go" store its theme, and the guide ends on the desktop. */
    @Test
    public void firstStartPicksThemeAndReturnsToDesktop() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Intent guide = shadowOf(launcher).getNextStartedActivity();
        assertEquals(QuickSettingActivity.class.getName(), guide.getComponent().getClassName());
        QuickSettingActivity activity = Robolectric.buildActivity(QuickSettingActivity.class, guide).setup().get();
        ThemeSelectFragment fragment = (ThemeSelectFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        WeatherPanelTest.await(() -> fragment.wallpaperPreviewDockDrawables.size() == 4);
        assertEquals(2, fragment.binding.selectRv.getAdapter().getItemCount());

        fragment.binding.selectRv.getChildAt(1).performClick();
        fragment.binding.themeSelectGoto.performClick();
        assertEquals("com.model.creative.launcher.androidL", SettingData.getThemePackageName(activity));
        assertTrue(Launcher.mNeedRestart);
        Launcher.mNeedRestart = false;
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** The settings' user guide entry ends the settings, and the launcher shows the guide again. */
    @Test
    public void userGuideSettingOpensGuideAgain() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        shadowOf(launcher).getNextStartedActivity();
        shadowOf(launcher).clickMenuItem(R.id.menu_settings);
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        LauncherSettingTest.click(settings, "pref_user_guide");
        controller.pause().resume();
        assertEquals(QuickSettingActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
