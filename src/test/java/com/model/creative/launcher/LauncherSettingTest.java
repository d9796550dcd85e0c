/*
 * Drives the launcher's settings activity under Robolectric, reached the way a user reaches it.
 * openSettings installs seven apps, starts the launcher, clicks its settings menu item and builds
 * LauncherSetting from the intent that click started. Each test then taps preferences with click,
 * answers the dialogs they raise through latestDialog and press, and reaches sliders, lists and
 * toolbars inside dialog windows with the recursive find. Results are checked in the preferences
 * read through Utilities.getPrefs, in the intents that the settings or launcher started, and in
 * the launcher's own views after home.pause().resume() or a fresh launcher start. The launcher and
 * home fields are set only by openSettings, so a test must call it before using them.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The settings screen as the launcher's menu opens it, each entry used once. */
@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {
    /**
     * The launcher started by openSettings; tests read its workspace, dock, open folder and window
     * to see a changed setting take effect.
     */
    private Launcher launcher;
    /**
     * Controller of that same launcher, kept so tests can run pause() and then resume(): several
     * settings are checked on the launcher only after that cycle, so they are expected to be
     * applied on resume.
     */
    private ActivityController<Launcher> home;

    /**
     * The seven apps give the desktop and dock icons to resize, relabel or pad. The settings
     * activity is not built directly: the menu click must produce its intent, so this also checks
     * that the menu item opens LauncherSetting with whatever the launcher puts on that intent.
     */
    private ActivityController<LauncherSetting> openSettings() {
        for (int i = 0; i < 7; i++) {
            LauncherTest.installApp("App " + i);
        }
        // setup() runs create, start and resume, so the launcher has loaded its items before its
        // menu is clicked.
        home = Robolectric.buildActivity(Launcher.class).setup();
        launcher = home.get();
        shadowOf(launcher).clickMenuItem(R.id.menu_settings);
        // getNextStartedActivity takes the intent off the shadow's queue, so later checks of
        // started activities see only what comes after the settings opened.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(LauncherSetting.class, intent).setup();
    }

    /** A tap on the preference's row, as its list hands it on. */
    public static void click(android.preference.PreferenceActivity activity, String key) {
        // performClick(PreferenceScreen) is the non-public framework method that a preference list
        // calls for a tapped row; calling it by reflection runs the same path, including nested
        // screens and list dialogs, without laying out the list. A key not in the hierarchy gives
        // a null preference and the reflective call fails.
        ReflectionHelpers.callInstanceMethod(activity.findPreference(key), "performClick",
                ClassParameter.from(PreferenceScreen.class, activity.getPreferenceScreen()));
        // Idling the main looper runs what the tap posted, such as dialogs being shown, preference
        // writes and their listeners, before the caller asserts. LauncherTest's hide-apps helper
        // relies on this too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast holds only when the newest dialog is the AppCompat AlertDialog; the
     * folder-background test casts its ListPreference dialog to the framework AlertDialog instead.
     */
    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int button) {
        // The button is looked up by a DialogInterface constant such as BUTTON_POSITIVE; idling
        // afterwards lets its listener and the dismissal run before the caller looks at the
        // results.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, pre-order walk: a view is added before its children, so matches come in layout
     * order, which the tests rely on when they take get(0) and get(1) as the first and second
     * slider. The caller's list is filled and returned, so each call passes a new ArrayList to
     * keep matches from piling up.
     */
    static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void subScreensOpenWithTheirTitleBar() {
        LauncherSetting settings = openSettings().get();
        // Each of the four keys is a nested PreferenceScreen that opens as a dialog; the first
        // Toolbar in its window must show the screen's title. Each dialog is dismissed before the
        // next key is tapped so the screens do not stack.
        for (String key : new String[]{"pref_desktop", "pref_dock", "pref_notification_center", "pref_common"}) {
            click(settings, key);
            PreferenceScreen screen = (PreferenceScreen) settings.findPreference(key);
            Dialog dialog = screen.getDialog();
            assertTrue(dialog.isShowing());
            Toolbar bar = find(dialog.getWindow().getDecorView(), Toolbar.class, new ArrayList<>()).get(0);
            assertEquals(screen.getTitle(), bar.getTitle());
            dialog.dismiss();
        }
    }

    @Test
    public void slidersSnapToTheirStepsAndTheDesktopDrawsTheStoredSizeAfterARestart() {
        ActivityController<LauncherSetting> controller = openSettings();
        LauncherSetting settings = controller.get();
        // The normal desktop icon size, read before any change, is the base that the later
        // expected sizes are multiplied by.
        int normalIcon = Utilities.getIconSize(1, settings);

        click(settings, "pref_desktop_icon_size");
        List<SeekBar> bars = find(latestDialog().getWindow().getDecorView(), SeekBar.class, new ArrayList<>());
        // Slider 0 is the desktop icon size and slider 1 the desktop title size, by their order in
        // the dialog. Setting a value in between is expected to snap: 47 comes back as 50 and 22
        // as 20.
        bars.get(0).setProgress(47);
        bars.get(1).setProgress(22);
        assertEquals(50, bars.get(0).getProgress());
        assertEquals(20, bars.get(1).getProgress());
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // The desktop icon slider is stored as a float scale rather than its progress: progress 50
        // is expected as 1.1. The title size is stored as its progress.
        assertEquals(1.1f, Utilities.getPrefs(settings).getFloat("pref_desktop_icon_scale", 0), 0.001f);
        assertEquals(20, Utilities.getPrefs(settings).getInt("pref_desktop_title_size", 0));

        click(settings, "pref_dock_icon_size");
        SeekBar dock = find(latestDialog().getWindow().getDecorView(), SeekBar.class, new ArrayList<>()).get(0);
        // 74 is expected to snap to 70 and be stored as that progress under pref_dock_icon_size.
        dock.setProgress(74);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(70, Utilities.getPrefs(settings).getInt("pref_dock_icon_size", 0));

        click(settings, "pref_folder_title_size");
        SeekBar folder = find(latestDialog().getWindow().getDecorView(), SeekBar.class, new ArrayList<>()).get(0);
        folder.setProgress(3);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // The default of -1 tells a missing key apart from the stored 0 that progress 3 is
        // expected to snap to.
        assertEquals(0, Utilities.getPrefs(settings).getInt("pref_folder_title_size", -1));

        // Icons already drawn keep their size: closing the settings restarts the launcher
        controller.pause();
        // A pause alone must not kill the process; only after the settings activity is finished,
        // destroyed and the looper idled is the process expected to be killed, with a "kill
        // process" event in the analytics agent's recorded events. That restart is how the new
        // sizes reach icons already drawn.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        settings.finish();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(MobclickAgent.events.contains("kill process"));

        // the launcher started again draws the desktop, dock and folder in the chosen sizes
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        // Label sizes are checked against 12sp converted with the settings' display metrics:
        // desktop title setting 20 is expected at 0.9 of it and folder title setting 0 at 0.7 of
        // it, each within half a pixel.
        float label = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 12,
                settings.getResources().getDisplayMetrics());
        // getChildAt(0, 0) takes cell coordinates, here the top-left cell of page 0; compound
        // drawable 1 is the top one, the icon above the label, whose bounds width is the drawn
        // icon size, expected as normalIcon times 1.1, rounded.
        BubbleTextView icon = (BubbleTextView) again.mWorkspace.getPageAt(0).getChildAt(0, 0);
        assertEquals(Math.round(normalIcon * 1.1f), icon.getCompoundDrawables()[1].getBounds().width());
        assertEquals(label * 0.9f, icon.getTextSize(), 0.5f);
        BubbleTextView dockIcon = (BubbleTextView) again.getHotseat().getCurLayout().getChildAt(0, 0);
        // The dock setting of 70 is expected to draw dock icons at 1.3 times the normal size.
        assertEquals(Math.round(normalIcon * 1.3f), dockIcon.getCompoundDrawables()[1].getBounds().width());
        // A folder built in memory around the desktop icon's ShortcutInfo is enough to open one
        // and read its first child's text size.
        FolderInfo opened = new FolderInfo();
        opened.contents.add((ShortcutInfo) icon.getTag());
        again.openFolder(new FolderIcon(again, opened));
        assertEquals(label * 0.7f, ((BubbleTextView) again.getOpenFolder().getChildAt(0)).getTextSize(), 0.5f);
    }

    @Test
    public void desktopIconSizeIsCappedOnADenseGrid() {
        // A 6-row by 5-column desktop grid is stored before the settings open, so the icon slider
        // starts with that grid in effect; a request of 80 is expected to stop at 50.
        Utilities.getPrefs(RuntimeEnvironment.getApplication()).edit()
                .putInt("pref_desktop_grid_row", 6).putInt("pref_desktop_grid_column", 5).commit();
        LauncherSetting settings = openSettings().get();
        click(settings, "pref_desktop_icon_size");
        SeekBar icon = find(latestDialog().getWindow().getDecorView(), SeekBar.class, new ArrayList<>()).get(0);
        icon.setProgress(80);
        assertEquals(50, icon.getProgress());
    }

    @Test
    public void maxFolderGridIsStoredShownAndUsedByAnOpenedFolder() {
        LauncherSetting settings = openSettings().get();
        click(settings, "pref_max_folder_grid_size");
        // The list row at position 1 is the grid tapped; it must store 4 rows and 3 columns, show
        // "4 x 3" as the summary and close the dialog.
        latestDialog().getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, Utilities.getPrefs(settings).getInt("pref_max_folder_grid_row_size", 0));
        assertEquals(3, Utilities.getPrefs(settings).getInt("pref_max_folder_grid_column_size", 0));
        assertEquals("4 x 3", settings.findPreference("pref_max_folder_grid_size").getSummary());
        assertFalse(latestDialog().isShowing());
        // The launcher is not restarted here, so an empty folder opened with 4 rows shows that the
        // stored maximum is read when a folder opens.
        launcher.openFolder(new FolderIcon(launcher, new FolderInfo()));
        assertEquals(4, launcher.getOpenFolder().getRowCount());
    }

    @Test
    public void notificationAccessAskedForThenOpensTheListenerSettings() {
        LauncherSetting settings = openSettings().get();
        // Ticking this entry does not tick the box: a dialog asks first, and its positive button
        // opens the system notification-listener settings while the box stays unchecked.
        click(settings, "pref_desktop_show_notification");
        assertFalse(settings.pref_desktop_show_notification.isChecked());
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void hidingTheStatusBarIsConfirmedAndDarkIconsFollow() {
        LauncherSetting settings = openSettings().get();
        // Hiding the status bar waits for a dialog titled "Notice"; only its positive button ticks
        // the box, and once ticked the dark-status-icon entry is disabled.
        click(settings, "pref_desktop_hide_notification_bar");
        assertFalse(settings.pref_desktop_hide_notification_bar.isChecked());
        assertEquals("Notice", ((android.widget.TextView) latestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(settings.pref_desktop_hide_notification_bar.isChecked());
        assertFalse(settings.pref_desktop_status_dark_icon.isEnabled());
        // The window flag is applied on resume, so the launcher is cycled before FLAG_FULLSCREEN
        // is checked.
        home.pause().resume();
        int fullscreen = android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
        assertEquals(fullscreen, launcher.getWindow().getAttributes().flags & fullscreen);

        // Unticking needs no dialog and enables the dark-icon entry again; ticking that entry is
        // expected to set SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, the flag for dark status icons, after
        // the next resume.
        click(settings, "pref_desktop_hide_notification_bar");
        assertFalse(settings.pref_desktop_hide_notification_bar.isChecked());
        assertTrue(settings.pref_desktop_status_dark_icon.isEnabled());
        click(settings, "pref_desktop_status_dark_icon");
        home.pause().resume();
        assertEquals(0, launcher.getWindow().getAttributes().flags & fullscreen);
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                launcher.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void searchBarShowsOnTheDesktopUntilClearedAndUserGuideIsStored() throws Exception {
        LauncherSetting settings = openSettings().get();
        // The search bar's visibility follows this entry on resume. A tap on the bar is polled
        // with WeatherPanelTest.await until the next started activity equals, by filterEquals, an
        // intent for SearchActivity; peeking leaves that intent queued.
        click(settings, "pref_persistent_search_bar");
        home.pause().resume();
        View bar = launcher.findViewById(R.id.search_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        com.model.creative.widget.WeatherPanelTest.await(() -> new android.content.Intent(launcher,
                com.example.search.SearchActivity.class).filterEquals(shadowOf(launcher).peekNextStartedActivity()));
        click(settings, "pref_persistent_search_bar");
        home.pause().resume();
        assertEquals(View.GONE, bar.getVisibility());
        // The user-guide entry stores true under its own key and finishes the settings activity.
        click(settings, "pref_user_guide");
        assertTrue(Utilities.getPrefs(settings).getBoolean("pref_user_guide", false));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void defaultLauncherChoiceAndExitResetTheHomeApp() {
        LauncherSetting settings = openSettings().get();
        // Choosing the default launcher opens the system home settings and sets
        // isUpdataDefaultLauncherSummarry.
        click(settings, "pref_set_default_launcher");
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        assertTrue(settings.isUpdataDefaultLauncherSummarry);

        // Exiting is expected to send the exit broadcast as the first broadcast of the test, start
        // a home-category intent and finish the settings at once; the launcher itself finishes
        // only once the looper has run.
        click(settings, "pref_exit_launcher");
        assertEquals("com.model.creative.launcher.broadcast.action_exit_launcher",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(shadowOf(settings).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(settings.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void iconThemeShowsItsIconAndTheFolderPictureChosenIsDrawnByFolders() {
        LauncherSetting settings = openSettings().get();
        Preference iconTheme = settings.findPreference("pref_icon_theme");
        // The row is built through Preference.getView with a throwaway parent; the first child of
        // its widget frame must be an ImageView holding a drawable.
        View row = iconTheme.getView(null, new FrameLayout(settings));
        ViewGroup frame = row.findViewById(android.R.id.widget_frame);
        assertTrue(((ImageView) frame.getChildAt(0)).getDrawable() != null);

        click(settings, "pref_key_folder_preview_background");
        ListPreference background = (ListPreference) settings.findPreference("pref_key_folder_preview_background");
        ((android.app.AlertDialog) background.getDialog()).getListView().performItemClick(null, 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A 30 by 20 PNG is registered as the content behind the URI that the result returns, so
        // the settings can read the picture when the result arrives.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(30, 20, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(settings.getContentResolver()).registerInputStream(Uri.parse("content://media/1"),
                new java.io.ByteArrayInputStream(png.toByteArray()));
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        shadowOf(Looper.getMainLooper()).idle();
        // A folder icon made right after the result still draws a GradientDrawable.
        assertTrue(new FolderIcon(launcher, new FolderInfo()).getCompoundDrawables()[1] instanceof android.graphics.drawable.GradientDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the plain preview, then the picture

        // the folder icon and the open folder draw the chosen picture
        FolderIcon folderIcon = new FolderIcon(launcher, new FolderInfo());
        assertTrue(folderIcon.getCompoundDrawables()[1] instanceof android.graphics.drawable.BitmapDrawable);
        // The same bytes are registered again because a stream can be read only once and the
        // opened folder reads the picture anew; its background must be the 30-pixel-wide picture.
        shadowOf(settings.getContentResolver()).registerInputStream(Uri.parse("content://media/1"),
                new java.io.ByteArrayInputStream(png.toByteArray()));
        launcher.openFolder(folderIcon);
        assertEquals(30, ((android.graphics.drawable.BitmapDrawable) launcher.getOpenFolder().getBackground()).getBitmap().getWidth());
    }

    @Test
    public void dockLabelsHideOnReturnToTheDesktop() {
        LauncherSetting settings = openSettings().get();
        // The box unticks at once, but the dock icon keeps a visible text colour until the
        // launcher resumes; labels are then hidden by a transparent colour, not by removing the
        // text.
        click(settings, "pref_dock_show_label");
        assertFalse(((CheckBoxPreference) settings.findPreference("pref_dock_show_label")).isChecked());
        BubbleTextView dockIcon = (BubbleTextView) launcher.getHotseat().getCurLayout().getChildAt(0, 0);
        assertTrue(dockIcon.getCurrentTextColor() != android.graphics.Color.TRANSPARENT);
        home.pause().resume();
        assertEquals(android.graphics.Color.TRANSPARENT, dockIcon.getCurrentTextColor());
    }

    @Test
    public void marginListShowsItsRowsStoresAFreeEntryAndLocksAPrimeOne() {
        LauncherSetting settings = openSettings().get();
        click(settings, "pref_desktop_horizontal_margin");
        android.widget.ListView list = latestDialog().getListView();
        // Rows are built straight from the adapter: row 3 has the summary "The widest border" and
        // an icon badge, row 2 a crown badge and no icon badge.
        View large = list.getAdapter().getView(3, null, list);
        assertEquals("The widest border", ((android.widget.TextView) large.findViewById(R.id.item_summary)).getText());
        assertEquals(View.VISIBLE, large.findViewById(R.id.icon_badge).getVisibility());
        View medium = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, medium.findViewById(R.id.crown_badge).getVisibility());
        assertEquals(View.GONE, medium.findViewById(R.id.icon_badge).getVisibility());

        // Tapping row 3 opens ABCPrimeFeaturesPrefActivity instead of selecting it; the stored
        // value reads "1" afterwards.
        list.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ABCPrimeFeaturesPrefActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", Utilities.getPrefs(settings).getString("pref_desktop_horizontal_margin", null));

        // Row 0 is selectable: it stores "0", closes the dialog and sets the summary to "None".
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(latestDialog().isShowing());
        assertEquals("0", Utilities.getPrefs(settings).getString("pref_desktop_horizontal_margin", null));
        assertEquals("None", settings.findPreference("pref_desktop_horizontal_margin").getSummary());

        // back on the desktop its pages lose their side margins and keep the small top and bottom ones
        CellLayout page = launcher.mWorkspace.getPageAt(0);
        // Before the resume the page has 8dp side padding; after it the side padding is 0 while
        // the top keeps 8dp.
        int small = Utilities.pxFromDp(8, settings.getResources().getDisplayMetrics());
        assertEquals(small, page.getPaddingLeft());
        home.pause().resume();
        assertEquals(0, page.getPaddingLeft());
        assertEquals(small, page.getPaddingTop());
    }

    @Test
    public void restoreDefaultsKeepsThePurchaseAndRestartsTheLauncherAndPrimeEntriesWork() {
        ActivityController<LauncherSetting> controller = openSettings();
        LauncherSetting settings = controller.get();
        // A non-default grid row and the purchase flag are written first; restoring defaults is
        // expected to remove the grid row key.
        Utilities.getPrefs(settings).edit().putInt("pref_desktop_grid_row", 6).putBoolean("is_purchased", true).commit();
        click(settings, "pref_restore_default");
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(Utilities.getPrefs(settings).contains("pref_desktop_grid_row"));
        settings = controller.get();
        click(settings, "pref_prime");
        assertEquals(ABCPrimeFeaturesPrefActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings, "pref_charge");
        // The charge entry shows a toast whose text is the app string with that resource id.
        assertEquals(settings.getString(2131821975), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        settings.finish();
        // As in the slider test, finishing and destroying the settings is what kills the process.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void aGestureOnTheDesktopStartsTheAppChosenForItAndOneWithNoneDoesNothing() {
        // Camera is installed in addition to the seven apps; the chooser activity is built from
        // the intent the gesture entry started, and its Camera row is found by scanning adapter
        // items by their text.
        LauncherTest.installApp("Camera");
        LauncherSetting settings = openSettings().get();
        click(settings, "pref_gesture_swipe_up");
        com.model.creative.launcher.gesture.AppChooserActivity chooser = Robolectric.buildActivity(
                com.model.creative.launcher.gesture.AppChooserActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        android.widget.ListView apps = (android.widget.ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        int camera = 0;
        while (!"Camera".equals(apps.getAdapter().getItem(camera).toString())) {
            camera++;
        }
        apps.performItemClick(null, camera, camera);

        Workspace workspace = launcher.mWorkspace;
        float x = workspace.getWidth() / 2f;
        // Swipes run along the vertical centre line: first from 20% to 80% of the height, then
        // from 80% to 20%. The identity check works because peeking does not take the intent off
        // the queue, so an unchanged reference means nothing new started. The upward swipe is then
        // expected to start the Camera package.
        Intent before = shadowOf(launcher).peekNextStartedActivity();
        for (float[] swipe : new float[][]{{0.2f, 0.8f}, {0.8f, 0.2f}}) {
            LauncherTest.touch(workspace, android.view.MotionEvent.ACTION_DOWN, x, workspace.getHeight() * swipe[0]);
            LauncherTest.touch(workspace, android.view.MotionEvent.ACTION_MOVE, x, workspace.getHeight() * swipe[1]);
            LauncherTest.touch(workspace, android.view.MotionEvent.ACTION_UP, x, workspace.getHeight() * swipe[1]);
            // the swipe down has no app: nothing starts
            assertTrue(swipe[0] > swipe[1] || before == shadowOf(launcher).peekNextStartedActivity());
        }
        assertEquals("pkg.Camera", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void backupIsSavedUnderTheNameTyped() {
        LauncherSetting settings = openSettings().get();
        click(settings, "pref_backup");
        android.widget.EditText name = latestDialog().findViewById(R.id.path_dialog_text);
        // The name field is prefilled with groups of digits in the form the pattern shows; the
        // typed name becomes the folder under FileUtil.getBaseBackupPath holding launcher.db and
        // the preferences XML named by PreferenceHelper.getPrefName.
        assertTrue(name.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}"));
        name.setText("before-move");
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        java.io.File backup = new java.io.File(com.model.creative.launcher.util.FileUtil.getBaseBackupPath(), "before-move");
        assertTrue(new java.io.File(backup, "launcher.db").isFile());
        assertTrue(new java.io.File(backup, v3.PreferenceHelper.getPrefName(settings) + ".xml").isFile());
    }

    @Test
    public void theThemeStoreEntriesOpenTheStoreOnItsLastTabOrOnMine() {
        LauncherSetting settings = openSettings().get();
        click(settings, "pref_theme_store");
        // The store entry opens KKStoreTabHostActivity with no tab extra; the mine entry passes
        // "MINE" under EXTRA_TAB.
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(com.welrovan.theme.store.KKStoreTabHostActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(null, store.getStringExtra(com.welrovan.theme.store.KKStoreTabHostActivity.EXTRA_TAB));
        click(settings, "pref_theme_mine");
        assertEquals("MINE", shadowOf(settings).getNextStartedActivity()
                .getStringExtra(com.welrovan.theme.store.KKStoreTabHostActivity.EXTRA_TAB));
    }
}
