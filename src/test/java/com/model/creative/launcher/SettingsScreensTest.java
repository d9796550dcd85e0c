/*
 * Robolectric tests that open the launcher's settings screen from its menu, follow one entry at a
 * time to the activity it starts, use that screen as a user would, and check the stored preference
 * or the launcher's look afterwards. Setup installs three apps, builds a running launcher, and
 * builds the settings activity from the intent the menu click recorded. `opened` checks the class
 * of the activity that settings started last and builds it. Taps and dialog buttons go through
 * LauncherSettingTest's helpers, so those helpers must find entries by their preference key.
 */
package com.model.creative.launcher;

import static com.model.creative.launcher.LauncherSettingTest.click;
import static com.model.creative.launcher.LauncherSettingTest.latestDialog;
import static com.model.creative.launcher.LauncherSettingTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.model.creative.launcher.gesture.AppChooserActivity;
import com.model.creative.launcher.locker.UnlockPatternActivity;
import com.model.creative.launcher.setting.dock.DockBgSettingActivity;
import com.model.creative.launcher.setting.pref.LibrarySettingActivity;
import com.model.creative.launcher.util.HelpActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The screens that the settings' entries open, each used once as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Built from the launcher's recorded intent rather than started directly, so it opens the same
     * way a menu tap opens it.
     */
    private LauncherSetting settings;
    /**
     * The controller is kept, not just the activity, so the dock test can pause and resume this
     * same launcher.
     */
    private org.robolectric.android.controller.ActivityController<Launcher> launcher;

    @Before
    public void openSettings() {
        // Installs "App 0" to "App 2" before the launcher is built so they show on the desktop and
        // in the app pickers. The hidden-apps test counts on exactly these three.
        for (int i = 0; i < 3; i++) {
            LauncherTest.installApp("App " + i);
        }
        launcher = Robolectric.buildActivity(Launcher.class).setup();
        // Robolectric only records the started intent, so the next line has to build the settings
        // activity by hand.
        shadowOf(launcher.get()).clickMenuItem(R.id.menu_settings);
        settings = Robolectric.buildActivity(LauncherSetting.class, shadowOf(launcher.get()).getNextStartedActivity()).setup().get();
    }

    /**
     * Only peeks at the intent and does not consume it, so a later call returns the same intent
     * unless a test takes it off the queue. A started activity of another class fails the
     * assertion.
     */
    private <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(settings).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Expects the activity's content view to hold a ListView as its first child; any other view
     * there makes the cast throw.
     */
    private static ListView list(Activity activity) {
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void drawerSettingsStoreIconSizeAndColumns() {
        click(settings, "pref_drawer_setting");
        ABCDrawerPrefActivity drawer = opened(ABCDrawerPrefActivity.class);
        click(drawer, "pref_drawer_icon_size");
        // Takes the first SeekBar in the size dialog and sets it to 30, which the positive button
        // then stores unchanged.
        LauncherSettingTest.find(latestDialog().getWindow().getDecorView(), SeekBar.class, new ArrayList<>()).get(0).setProgress(30);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(30, Utilities.getPrefs(drawer).getInt("pref_drawer_icon_size", 0));

        click(drawer, "pref_drawer_grid_column");
        // Picking list position 2 is expected to store 5 and show "5" as the summary, so the test
        // depends on the third column choice being 5.
        latestDialog().getListView().performItemClick(null, 2, 2);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(5, Utilities.getPrefs(drawer).getInt("pref_drawer_grid_column", 0));
        assertEquals("5", drawer.findPreference("pref_drawer_grid_column").getSummary());
    }

    @Test
    public void hiddenAppsArePickedStoredAndLeaveTheDesktop() {
        click(settings, "pref_hide_apps");
        // The app picker is started for a result with request code 33, the same code the toolbox's
        // hide-apps action uses.
        ShadowActivity.IntentForResult forResult = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(33, forResult.requestCode);
        ABCChoseAppsActivity chooser = Robolectric.buildActivity(ABCChoseAppsActivity.class, forResult.intent).setup().get();
        ListView apps = list(chooser);
        // Finds "App 1" by the string form of each list item; if nothing matches, the index stays
        // -1.
        int app1 = -1;
        for (int i = 0; i < apps.getCount(); i++) {
            if ("App 1".equals(String.valueOf(apps.getItemAtPosition(i)))) {
                app1 = i;
            }
        }
        apps.performItemClick(null, app1, app1);
        // Robolectric does not pass results back on its own, so the chooser's result intent is
        // handed to settings here.
        shadowOf(settings).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // The test expects "App 1" to be installed as package pkg.App.1 with activity Main.
        assertTrue(com.model.creative.launcher.setting.data.SettingData.isHiddenApp(settings,
                new android.content.ComponentName("pkg.App.1", "Main")));

        // A new launcher reads the stored hidden list. Only the first workspace page and the
        // hotseat are checked for visible icons.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        int shown = 0;
        for (ViewGroup layout : new ViewGroup[]{launcher.mWorkspace.getPageAt(0), launcher.getHotseat().getCurLayout()}) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i).isShown()) {
                    assertFalse("App 1".contentEquals(((TextView) layout.getChildAt(i)).getText()));
                    shown++;
                }
            }
        }
        // Three apps are installed and one is hidden, so 2 visible icons remain.
        assertEquals(2, shown);
    }

    @Test
    public void aWrongPatternKeepsTheHiddenAppsLocked() {
        // Sets "042" as the expected pattern with request code 1101. Dots are tapped by their
        // child index in the grid.
        UnlockPatternActivity.startUnlockActivity(settings, null, "042", 1101);
        UnlockPatternActivity lock = Robolectric.buildActivity(UnlockPatternActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        GridLayout dots = LauncherSettingTest.find(lock.getWindow().getDecorView(), GridLayout.class, new ArrayList<>()).get(0);
        // The first try, 0-4-5, differs from 042 at its last dot.
        for (int dot : new int[]{0, 4, 5}) {
            dots.getChildAt(dot).performClick();
        }
        // A wrong pattern leaves the lock screen open instead of finishing it.
        assertFalse(lock.isFinishing());
        // The second try, 0-4-2, matches the pattern, so the screen finishes with RESULT_OK.
        for (int dot : new int[]{0, 4, 2}) {
            dots.getChildAt(dot).performClick();
        }
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void aGestureStoresTheAppChosenForIt() {
        click(settings, "pref_gesture_double_tap");
        AppChooserActivity chooser = opened(AppChooserActivity.class);
        ListView apps = list(chooser);
        int app2 = -1;
        for (int i = 0; i < apps.getCount(); i++) {
            if ("App 2".equals(String.valueOf(apps.getItemAtPosition(i)))) {
                app2 = i;
            }
        }
        apps.performItemClick(null, app2, app2);
        // A single tap stores the picked app as its flattened package/class name and closes the
        // chooser.
        assertEquals("pkg.App.2/Main", Utilities.getPrefs(settings).getString("pref_gesture_double_tap", null));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void dockBackgroundIsDrawnByTheRunningDockOnReturn() {
        click(settings, "pref_dock_background");
        DockBgSettingActivity dockBg = opened(DockBgSettingActivity.class);
        ((LinearLayout) dockBg.findViewById(R.id.dock_bg_colors)).getChildAt(2).performClick();
        ((SeekBar) dockBg.findViewById(R.id.dock_bg_alpha)).setProgress(0x80);
        // The third colour swatch (index 2) with alpha 0x80 is stored as one int, 0x801e88e5: the
        // alpha in the top byte and the swatch's RGB below it.
        assertEquals(0x801e88e5, Utilities.getPrefs(settings).getInt("pref_dock_bg_color", 0));

        // The launcher picks up the stored colour on resume, so the same running hotseat must show
        // it afterwards without a restart.
        launcher.pause().resume();
        assertEquals(0x801e88e5, ((ColorDrawable) launcher.get().getHotseat().getBackground()).getColor());
    }

    @Test
    public void librarySettingsStoreTheirChoice() {
        click(settings, "pref_library");
        LibrarySettingActivity library = opened(LibrarySettingActivity.class);
        click(library, "pref_library_enable");
        // The default passed here is true, so the false result shows that a single tap on the
        // switch stored it as off.
        assertFalse(Utilities.getPrefs(settings).getBoolean("pref_library_enable", true));
    }

    @Test
    public void helpEntriesShowTheirPageFromTheAssets() {
        // Each pair is a settings key and the asset file name its page is expected to load.
        String[][] pages = {{"pref_help", "help"}, {"pref_faq", "faq"}, {"pref_privacy_policy", "privacy_policy"}};
        for (String[] page : pages) {
            click(settings, page[0]);
            HelpActivity help = opened(HelpActivity.class);
            // `opened` only peeks, so the help intent is taken off the queue here; otherwise the
            // next loop pass would see it again.
            shadowOf(settings).getNextStartedActivity();
            WebView webView = (WebView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("file:///android_asset/help/" + page[1] + ".html", shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void fontScanCopiesTheFontsOfInstalledPackagesAndListsThem() throws InterruptedException {
        // The scan runs off the main thread. The loop polls up to 200 times, 50 ms apart (about 10
        // s), and idles the main looper so posted work can close the dialog.
        click(settings, "pref_theme_scan_font");
        androidx.appcompat.app.AlertDialog dialog = latestDialog();
        TextView count = dialog.findViewById(R.id.theme_font_pkg_count);
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
        // The count must be a positive whole number without a leading zero.
        assertTrue(String.valueOf(count.getText()).matches("Font packages found: [1-9]\\d*"));
        // After the scan, the font picker's entries must include fonts copied from the installed
        // packages.
        java.util.List<CharSequence> fonts = java.util.Arrays.asList(settings.pref_theme_select_font.getEntries());
        assertTrue(fonts.contains("Aileron-Bold"));
        assertTrue(fonts.contains("Debby"));
    }
}
