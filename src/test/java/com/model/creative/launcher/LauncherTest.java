/*
 * Exercises the launcher end to end under Robolectric against a fake package manager: before every
 * test installApps installs thirty apps labelled "App 0" to "App 29". Launchers are built with
 * start(), and what they save is read back by counting LauncherProvider rows with rows, so most
 * tests check both the views and the stored layout, often across a second start(). Gestures are
 * replayed as raw touch events through touch and drag, popup actions by clicking the latest popup
 * window's content view, and hiding apps goes through the settings activity and its chooser.
 * addFolderOnPage writes a folder straight to the database through LauncherModel. installApp and
 * touch are also called by the settings tests.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LauncherApps;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.model.creative.launcher.setting.data.SettingData;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The application context, used for the content resolver, broadcasts and preferences.
     */
    private Context context;

    @Before
    public void installApps() {
        context = RuntimeEnvironment.getApplication();
        // Thirty apps fill a first start: 5 go to the dock, 20 to page 0 and 5 to page 1.
        for (int i = 0; i < 30; i++) {
            installApp("App " + i);
        }
    }

    /**
     * Each label maps to package "pkg." plus the label with spaces turned into dots and activity
     * "Main", so "App 1" becomes pkg.App.1/Main; tests use these names in removals and SQL LIKE
     * clauses. The MAIN and LAUNCHER filter makes the activity listed as an app, and the label is
     * set on the shadow's stored package info.
     */
    static void installApp(String label) {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName("pkg." + label.replace(' ', '.'), "Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(component.getPackageName())
                .applicationInfo.nonLocalizedLabel = label;
    }

    /** An installed app drawn with icon; on a first start it is the first dock icon. */
    public static void installApp(String label, Drawable icon) {
        installApp(label);
        // The icon is attached to the same component that installApp(label) created, so that call
        // must come first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIcon(new ComponentName("pkg." + label.replace(' ', '.'), "Main"), icon);
        // the process-wide state that an earlier test left (its context and cached icons) goes
        org.robolectric.util.ReflectionHelpers.setField(LauncherAppState.INSTANCE, "mValue", null);
    }

    /** The first dock icon's picture, as the desktop shows it. */
    public static Bitmap dockIcon(Launcher launcher) {
        // Cell (0, 0) of the dock layout is its first icon and compound drawable 1 is the top
        // drawable. A BitmapDrawable's bitmap is returned as it is; any other drawable is drawn
        // into a new bitmap the size of its bounds, and empty bounds make createBitmap throw.
        Drawable icon = ((BubbleTextView) launcher.getHotseat().getCurLayout().getChildAt(0, 0)).getCompoundDrawables()[1];
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(icon.getBounds().width(), icon.getBounds().height(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    private Launcher start() {
        // Each call sets up a new Launcher over the same database, so a second start() reads back
        // what the first one saved.
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    private int rows(String selection) {
        // The selection is raw SQL over columns such as _id, container, screen, cellX, cellY,
        // intent, itemType and title; null counts every row. The tests pair container -101 with
        // the dock and -100 with the desktop.
        try (Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI, null, selection, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void firstStartFillsDockAndPagesAndNextStartLoadsThem() {
        Launcher launcher = start();
        // Apps are placed in label order compared as strings, which the later tests bear out: the
        // dock holds App 0, App 1, App 10, App 11 and App 12, and page 0 starts at App 13. A
        // second start must add no rows and keep App 0 first in the dock.
        assertEquals(5, launcher.getHotseat().getCurLayout().getChildCount());
        assertEquals(2, launcher.mWorkspace.getPageCount());
        assertEquals(20, launcher.mWorkspace.getPageAt(0).getChildCount());
        assertEquals(5, launcher.mWorkspace.getPageAt(1).getChildCount());
        assertEquals(30, rows(null));

        Launcher again = start();
        assertEquals(30, rows(null));
        assertEquals(5, again.getHotseat().getCurLayout().getChildCount());
        assertEquals("App 0", ((BubbleTextView) again.getHotseat().getCurLayout().getChildAt(0, 0)).getText().toString());
    }

    @Test
    public void tappingAnIconStartsItsApp() {
        Launcher launcher = start();
        // Dock cell 1 holds App 1, so its tap must start pkg.App.1/Main.
        launcher.getHotseat().getCurLayout().getChildAt(1, 0).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("pkg.App.1", "Main"), started.getComponent());
    }

    @Test
    public void removingFromTheDockThroughThePopupShrinksAndSavesTheDock() {
        Launcher launcher = start();
        View icon = launcher.getHotseat().getCurLayout().getChildAt(0, 0);
        long id = ((ItemInfo) icon.getTag()).id;
        // The popup's content view is its remove action. Removing cell 0 of a five-icon dock
        // leaves four icons shifted left: one row is still at cellX 0, none at cellX 4, and the
        // stored dock size and layout width are both 4.
        icon.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();

        assertNull(icon.getParent());
        assertEquals(0, rows("_id=" + id));
        assertEquals(4, SettingData.getDockIconNum(context));
        assertEquals(4, launcher.getHotseat().getCurLayout().mCountX);
        assertEquals(0, rows("container=-101 AND cellX=4"));
        assertEquals(1, rows("container=-101 AND cellX=0"));
        assertEquals(4, start().getHotseat().getCurLayout().getChildCount());
    }

    @Test
    public void removingAFolderAsksInADialogThenDeletesItAndItsContents() {
        long folderId = addFolderOnPage(1);
        Launcher launcher = start();
        View folderIcon = launcher.mWorkspace.getPageAt(1).getChildAt(3, 4);
        folderIcon.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        // After the popup the folder at cell (3, 4) of page 1 and its two apps are still stored, 3
        // rows, until the dialog's positive button deletes all of them.
        assertEquals(3, rows("_id=" + folderId + " OR container=" + folderId));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(folderIcon.getParent());
        assertEquals(0, rows("_id=" + folderId + " OR container=" + folderId));
    }

    @Test
    public void aFolderOpenWhenTheLauncherIsRecreatedOpensAgainOnItsPage() {
        addFolderOnPage(1);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        controller.get().mWorkspace.getPageAt(1).getChildAt(3, 4).performClick();
        // The folder on page 1 is opened, then the activity is recreated; after a second of looper
        // time the folder must be open again with its two apps, page 1 current, and page 0
        // invisible with no leftover translation.
        Launcher launcher = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, launcher.mWorkspace.getCurrentPage());
        assertNotNull(launcher.getOpenFolder());
        assertEquals(2, launcher.getOpenFolder().getChildCount());
        assertEquals(View.INVISIBLE, launcher.mWorkspace.getPageAt(0).getVisibility());
        assertEquals(0f, launcher.mWorkspace.getPageAt(0).getTranslationX(), 0f);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are 0 and the event goes straight to the view, so x and y are
        // in that view's coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aSwipeShowsPageOneWithItsIconsAndStopsAtTheLastPage() {
        Workspace workspace = start().mWorkspace;
        float y = workspace.getHeight() / 2f;
        // Two swipes from 80% to 20% of the width at mid height, each followed by a second of
        // looper time to settle; with two pages the second swipe is expected to stay on page 1 and
        // leave its icons visible on screen.
        for (int i = 0; i < 2; i++) {
            touch(workspace, MotionEvent.ACTION_DOWN, workspace.getWidth() * 0.8f, y);
            touch(workspace, MotionEvent.ACTION_MOVE, workspace.getWidth() * 0.2f, y);
            touch(workspace, MotionEvent.ACTION_UP, workspace.getWidth() * 0.2f, y);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(1, workspace.getCurrentPage());
        assertEquals(View.INVISIBLE, workspace.getPageAt(0).getVisibility());
        View icon = workspace.getPageAt(1).getChildAt(0, 0);
        assertTrue(icon.isShown());
        assertTrue(icon.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void anAppInstalledAfterTheFirstStartIsAddedAndARemovedOneLeaves() {
        long folderId = addFolderOnPage(1);
        Launcher launcher = start();
        installApp("New App");
        // The broadcast names the package as a package URI; the new app is expected in page 1 cell
        // (1, 1) and stored there.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "pkg.New.App", null)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("New App", ((BubbleTextView) launcher.mWorkspace.getPageAt(1).getChildAt(1, 1)).getText().toString());
        assertEquals(1, rows("intent LIKE '%pkg.New.App/%' AND screen=1 AND cellX=1 AND cellY=1"));

        // Removing pkg.App.1 shifts App 10 into dock cell 1; removing pkg.App.L empties the folder
        // but leaves its icon, while its rows go.
        for (String removed : new String[]{"pkg.App.1", "pkg.App.L"}) {
            shadowOf(context.getPackageManager()).removePackage(removed);
            context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", removed, null)));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("App 10", ((BubbleTextView) launcher.getHotseat().getCurLayout().getChildAt(1, 0)).getText().toString());
        assertEquals(0, ((FolderIcon) launcher.mWorkspace.getPageAt(1).getChildAt(3, 4)).mInfo.contents.size());
        assertEquals(0, rows("intent LIKE '%pkg.App.1/%' OR container=" + folderId));
    }

    @Test
    public void appsInstalledAndRemovedWhileTheLauncherWasNotRunningAreFollowedOnTheNextStart() {
        // A first start is destroyed so the layout is saved; the installs and removals then happen
        // while no launcher runs. On the next start New App takes page 0 cell (0, 0), where App 13
        // was, and the dock shrinks to 4 with App 10 shifted into cell 1.
        Robolectric.buildActivity(Launcher.class).setup().destroy();
        installApp("New App");
        for (String removed : new String[]{"pkg.App.1", "pkg.App.13"}) {
            shadowOf(context.getPackageManager()).removeActivity(new ComponentName(removed, "Main"));
            shadowOf(context.getPackageManager()).removePackage(removed);
        }
        Launcher launcher = start();
        CellLayout dock = launcher.getHotseat().getCurLayout();
        assertEquals("New App", ((BubbleTextView) launcher.mWorkspace.getPageAt(0).getChildAt(0, 0)).getText().toString());
        assertEquals(4, dock.mCountX);
        assertEquals("App 10", ((BubbleTextView) dock.getChildAt(1, 0)).getText().toString());
        assertEquals(0, rows("intent LIKE '%pkg.App.1/%' OR intent LIKE '%pkg.App.13/%'"));
        assertEquals(1, rows("intent LIKE '%pkg.New.App/%' AND screen=0 AND cellX=0 AND cellY=0"));
        assertEquals(1, rows("intent LIKE '%pkg.App.10/%' AND container=-101 AND cellX=1"));
    }

    /** Settings → Hide apps: the app's line is ticked (or unticked) and the settings take the result. */
    private static void tickInHideApps(Launcher launcher, String label) {
        // Each call taps the app's line once, so a second call for the same label shows it again.
        // The chooser's result intent is handed to the settings as the result for the intent it
        // started.
        shadowOf(launcher).clickMenuItem(R.id.menu_settings);
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        LauncherSettingTest.click(settings, "pref_hide_apps");
        ShadowActivity.IntentForResult forResult = shadowOf(settings).getNextStartedActivityForResult();
        ABCChoseAppsActivity chooser = Robolectric.buildActivity(ABCChoseAppsActivity.class, forResult.intent).setup().get();
        ListView apps = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        int line = 0;
        while (!label.equals(String.valueOf(apps.getItemAtPosition(line)))) {
            line++;
        }
        apps.performItemClick(null, line, line);
        shadowOf(settings).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
    }

    @Test
    public void anAppRemovedAndThenHiddenStaysOffTheDesktopAtTheNextStarts() {
        Launcher launcher = start();
        // Page 0 cell (0, 0) holds App 13; it is removed through the popup and then hidden, and
        // must stay off the desktop on two later starts, with no stored row.
        launcher.mWorkspace.getPageAt(0).getChildAt(0, 0).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        tickInHideApps(launcher, "App 13");
        for (int i = 0; i < 2; i++) {
            assertNull(start().mWorkspace.getPageAt(0).getChildAt(0, 0));
        }
        assertEquals(0, rows("intent LIKE '%pkg.App.13/%'"));
    }

    @Test
    public void aHiddenAppKeepsItsCellFromInstallsAndDropsAndIsThereWhenShownAgain() {
        tickInHideApps(start(), "App 13");
        Launcher launcher = start();
        installApp("New App");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "pkg.New.App", null)));
        shadowOf(Looper.getMainLooper()).idle();
        // While App 13 is hidden its cell is kept: the installed app goes to page 1 and dragging
        // App 14 onto cell 0 leaves cell (0, 0) holding a view that is not shown. After App 13 is
        // shown again it is back at (0, 0), App 14 at (1, 0), with one stored row at that cell.
        drag(launcher.mWorkspace, 1, 0);
        assertFalse(launcher.mWorkspace.getPageAt(0).getChildAt(0, 0).isShown());
        assertEquals("New App", ((BubbleTextView) launcher.mWorkspace.getPageAt(1).getChildAt(1, 1)).getText().toString());

        tickInHideApps(launcher, "App 13");
        CellLayout page = start().mWorkspace.getPageAt(0);
        assertEquals("App 13", ((BubbleTextView) page.getChildAt(0, 0)).getText().toString());
        assertEquals("App 14", ((BubbleTextView) page.getChildAt(1, 0)).getText().toString());
        assertEquals(1, rows("screen=0 AND container=-100 AND cellX=0 AND cellY=0"));
    }

    /** A long press on the first row's icon at fromX, dragged to and let go over the one at toX. */
    private static void drag(Workspace workspace, int fromX, int toX) {
        CellLayout page = workspace.getPageAt(0);
        // The page is taken as four columns and five rows, as page 0's 20 icons fill it; one tenth
        // of the height is the middle of the first row. The second of looper time after the down
        // event lets the long press start the drag before the move.
        float cellWidth = page.getWidth() / 4f;
        float y = page.getHeight() / 10f;
        touch(workspace, MotionEvent.ACTION_DOWN, cellWidth * (fromX + 0.5f), y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(workspace, MotionEvent.ACTION_MOVE, cellWidth * (toX + 0.5f), y);
        touch(workspace, MotionEvent.ACTION_UP, cellWidth * (toX + 0.5f), y);
    }

    @Test
    public void droppingAnIconOnAnotherMakesANamedFolderThatIsThereAfterARestart() {
        // App 13 is dropped on App 14, making a folder in cell (1, 0); the desktop title size is
        // stored as 50 before the restart so the folder's label can be compared with an app label
        // at that size.
        drag(start().mWorkspace, 0, 1);
        Utilities.getPrefs(context).edit().putInt("pref_desktop_title_size", 50).commit();

        CellLayout again = start().mWorkspace.getPageAt(0);
        assertNull(again.getChildAt(0, 0));
        FolderIcon folderIcon = (FolderIcon) again.getChildAt(1, 0);
        FolderInfo folder = folderIcon.mInfo;
        assertEquals(2, folder.contents.size());
        assertEquals(2, rows("container=" + folder.id));
        // The shown name adds the item count, while the stored title stays "Folder".
        assertEquals("Folder (2)", folderIcon.getText().toString());
        // named like the app label beside it: white, at the chosen title size
        BubbleTextView app = (BubbleTextView) again.getChildAt(2, 0);
        assertEquals(android.graphics.Color.WHITE, folderIcon.getCurrentTextColor());
        assertEquals(app.getCurrentTextColor(), folderIcon.getCurrentTextColor());
        assertEquals(app.getTextSize(), folderIcon.getTextSize(), 0.01f);
        assertTrue(folderIcon.getShadowRadius() > 0 && app.getShadowRadius() > 0); // readable on a light wallpaper
        assertEquals(1, rows("_id=" + folder.id + " AND title='Folder'"));
    }

    @Test
    public void droppingAnIconOnAFolderAddsItToTheFolder() {
        Workspace workspace = start().mWorkspace;
        drag(workspace, 0, 1);
        // App 15 is dropped on the folder and is expected to be stored inside it at cellX 2, as
        // its third item; a fresh start must load all three.
        drag(workspace, 2, 1);
        FolderIcon folderIcon = (FolderIcon) workspace.getPageAt(0).getChildAt(1, 0);
        assertNull(workspace.getPageAt(0).getChildAt(2, 0));
        assertEquals("Folder (3)", folderIcon.getText().toString());
        assertEquals(1, rows("container=" + folderIcon.mInfo.id + " AND intent LIKE '%pkg.App.15/%' AND cellX=2"));
        assertEquals(3, ((FolderIcon) start().mWorkspace.getPageAt(0).getChildAt(1, 0)).mInfo.contents.size());
    }

    @Test
    public void removingAnItemFromAnOpenFolderTakesItOutOfTheFolder() {
        long folderId = addFolderOnPage(1);
        Launcher launcher = start();
        FolderIcon folderIcon = (FolderIcon) launcher.mWorkspace.getPageAt(1).getChildAt(3, 4);
        folderIcon.performClick();
        View inFolder = launcher.getOpenFolder().getChildAt(0);
        // The first item of the open folder is removed through the popup; the open view, the
        // folder's contents, the stored rows and the count in the icon's name must all go to 1.
        inFolder.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();

        assertEquals(1, launcher.getOpenFolder().getChildCount());
        assertEquals(1, folderIcon.mInfo.contents.size());
        assertEquals(1, rows("container=" + folderId));
        assertTrue(folderIcon.getText().toString().contains("(1)"));
    }

    @Test
    public void aPrivateFolderThatHoldsAppsStaysAndSaysSo() {
        // The private-folder apps are stored as a JSON array of package/activity names, and the
        // folder row's itemType is set to -4 directly in the database. Removing that folder must
        // be refused: the icon stays visible, all 3 rows remain and a dialog is shown.
        Utilities.getPrefs(context).edit().putString("pref_private_folder_apps", "[\"pkg.App.0/Main\"]").commit();
        long folderId = addFolderOnPage(1);
        context.getContentResolver().update(LauncherProvider.CONTENT_URI, contentValues("itemType", -4), "_id=" + folderId, null);
        Launcher launcher = start();
        View folderIcon = launcher.mWorkspace.getPageAt(1).getChildAt(3, 4);
        folderIcon.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();

        assertNotNull(folderIcon.getParent());
        assertEquals(View.VISIBLE, folderIcon.getVisibility());
        assertEquals(3, rows("_id=" + folderId + " OR container=" + folderId));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDeepShortcutStaysPinnedWhileAnotherCopyIsOnTheDesktop() {
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        // A dynamic shortcut with id s1 is added; the two desktop copies use the deep-shortcut
        // intent carrying that id and sit in page 1 cells (0, 3) and (1, 3).
        shadowOf(launcherApps).addDynamicShortcut(new android.content.pm.ShortcutInfo.Builder(context, "s1")
                .setShortLabel("Compose").setIntent(new Intent(Intent.ACTION_VIEW)).build());
        Intent deepShortcut = new Intent("com.model.creative.launcher.DEEP_SHORTCUT")
                .setPackage(context.getPackageName()).putExtra("shortcut_id", "s1");
        start();
        for (int i = 0; i < 2; i++) {
            ShortcutInfo copy = new ShortcutInfo();
            copy.itemType = ItemInfo.ITEM_TYPE_SHORTCUT;
            copy.title = "Compose";
            copy.intent = deepShortcut;
            LauncherModel.addItemToDatabase(context, copy, ItemInfo.CONTAINER_DESKTOP, 1, i, 3);
        }
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery().setPackage(context.getPackageName())
                .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
        Launcher launcher = start();
        for (int i = 0; i < 2; i++) {
            assertEquals(1, launcherApps.getShortcuts(query, android.os.Process.myUserHandle()).size());
            launcher.mWorkspace.getPageAt(1).getChildAt(i, 3).performLongClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        }
        assertEquals(0, launcherApps.getShortcuts(query, android.os.Process.myUserHandle()).size());
    }

    private static android.content.ContentValues contentValues(String key, int value) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(key, value);
        return values;
    }

    /** A folder with two apps at the last cell of the page, written the way the model writes items. */
    private long addFolderOnPage(long screen) {
        // A launcher is started and destroyed first so the folder is added to an already saved
        // layout; App L is installed only after that start. The folder's id is read after
        // addItemToDatabase, which assigns it, and the two App L shortcuts, titled "In 0" and "In
        // 1", go into cells (0, 0) and (1, 0) of that folder.
        Robolectric.buildActivity(Launcher.class).setup().destroy();
        installApp("App L");
        FolderInfo folder = new FolderInfo();
        folder.title = "Tools";
        LauncherModel.addItemToDatabase(context, folder, ItemInfo.CONTAINER_DESKTOP, screen, 3, 4);
        for (int i = 0; i < 2; i++) {
            ShortcutInfo item = new ShortcutInfo(new AppInfo(new ComponentName("pkg.App.L", "Main"), "In " + i));
            LauncherModel.addItemToDatabase(context, item, folder.id, 0, i, 0);
        }
        return folder.id;
    }
}
