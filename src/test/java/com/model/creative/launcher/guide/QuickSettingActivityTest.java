/*
 * Robolectric tests that follow the guide from the launcher. The first test starts a Launcher and
 * builds the guide from the intent it started. It waits for the ThemeSelectFragment to load its
 * previews, clicks a card and the go button, and declines the offer dialog. After a resume it
 * checks the dock icon's colours and the settings' icon theme row. The second goes through the
 * settings menu and the user guide preference, and expects the launcher to start the guide again
 * when it resumes.
 */
package com.model.creative.launcher.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.LauncherSetting;
import com.model.creative.launcher.LauncherSettingTest;
import com.model.creative.launcher.LauncherTest;
import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.widget.WeatherPanelTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The first-run guide: the theme picker that the launcher opens on its first start and after the settings' user guide. */
@RunWith(RobolectricTestRunner.class)
public class QuickSettingActivityTest {

    /**
     * A new user's first start shows two theme cards with icon previews; the wallpaper adapter's card
     * and "go" draw the desktop's icons on its colours, the guide ends on the desktop, and the
     * settings' icon theme row shows the theme's icon.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstStartPicksThemeAndReturnsToDesktop() throws Exception {
        LauncherTest.installApp("App 0", new ColorDrawable(Color.BLUE));
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        // The dock icon before any theme, kept to prove later that it changed.
        Bitmap before = LauncherTest.dockIcon(launcher);
        // On a fresh install, the first activity the launcher starts is the guide.
        Intent guide = shadowOf(launcher).getNextStartedActivity();
        assertEquals(QuickSettingActivity.class.getName(), guide.getComponent().getClassName());
        QuickSettingActivity activity = Robolectric.buildActivity(QuickSettingActivity.class, guide).setup().get();
        ThemeSelectFragment fragment = (ThemeSelectFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        // Previews load in the background, so the test waits for four dock drawables before
        // reading the list.
        WeatherPanelTest.await(() -> fragment.wallpaperPreviewDockDrawables.size() == 4);
        assertEquals(2, fragment.binding.selectRv.getAdapter().getItemCount());

        // Clicks the second card and then the first; the stored package name below shows that the
        // first belongs to the wallpaper adapter.
        fragment.binding.selectRv.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment.binding.selectRv.getChildAt(0).performClick();
        fragment.binding.themeSelectGoto.performClick();
        assertEquals("com.model.creative.launcher.wallpaper_adapter", SettingData.getThemePackageName(activity));
        // go opens an offer dialog; declining it with the negative button ends the guide.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // The launcher applies the new theme when it resumes.
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap icon = LauncherTest.dockIcon(home.get());
        assertFalse(icon.sameAs(before));
        // The themed icon's top-middle pixel takes the preview cache's opaque background, and its
        // centre takes the foreground; the two must differ so the icon stays visible.
        int bg = fragment.wallpaperPreviewIconCache.getColorBg();
        assertEquals(255, Color.alpha(bg));
        assertEquals(bg, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 12));
        assertEquals(fragment.wallpaperPreviewIconCache.getColorFg(), icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        assertNotEquals(bg, fragment.wallpaperPreviewIconCache.getColorFg());
        // The first preview card is drawn on the same background colour.
        Bitmap card = ((BitmapDrawable) fragment.wallpaperPreviewDockDrawables.get(0)).getBitmap();
        assertEquals(bg, card.getPixel(card.getWidth() / 2, card.getHeight() / 12));
        shadowOf(home.get()).clickMenuItem(R.id.menu_settings);
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        // The row is inflated with a throwaway parent; the first child of its widget frame should
        // hold the theme's icon.
        View row = settings.findPreference("pref_icon_theme").getView(null, new FrameLayout(settings));
        assertNotNull(((ImageView) ((ViewGroup) row.findViewById(android.R.id.widget_frame)).getChildAt(0)).getDrawable());
    }

    /** The settings' user guide entry ends the settings, and the launcher shows the guide again. */
    @Test
    public void userGuideSettingOpensGuideAgain() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        // Takes the guide intent from the first start off the queue, so the next intent checked is
        // the one after the user guide entry.
        shadowOf(launcher).getNextStartedActivity();
        shadowOf(launcher).clickMenuItem(R.id.menu_settings);
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        LauncherSettingTest.click(settings, "pref_user_guide");
        // The guide only opens again once the launcher resumes.
        controller.pause().resume();
        assertEquals(QuickSettingActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
