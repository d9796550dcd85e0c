/*
 * Reads the desktop from LauncherProvider through the content resolver and writes item and page
 * changes back to it. loadWorkspaceScreens comes first: it records the installed apps in
 * mBgAllAppsList and returns the page ids in screenRank order, seeding the database from the
 * installed apps when no page is stored. loadWorkspaceItems then turns favorites rows into folder,
 * shortcut and widget infos, and attaches rows whose container is a folder id to that folder. The
 * static helpers add, update and delete single items, and addItemToDatabase copies the id that the
 * provider assigned into the item.
 */
package com.model.creative.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.MutableInt;

import com.model.creative.launcher.otherappscreateshortcut.ShortcutKey;
import com.model.creative.launcher.setting.data.SettingData;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

/** Loads the desktop's items and pages from LauncherProvider and writes their changes back. */
public class LauncherModel {
    private final LauncherAppState mApp;
    /** The loader's thread. */
    public static final Handler sWorker;
    static {
        // A single handler thread, started when the class loads, is shared by every LauncherModel
        // in the process.
        HandlerThread thread = new HandlerThread("launcher-loader");
        thread.start();
        sWorker = new Handler(thread.getLooper());
    }
    /** The installed apps, as the desktop was last loaded. */
    public AllAppsList mBgAllAppsList;

    /** The desktop is loaded again from the database the next time it is bound: drop the app list. */
    public void resetModelLoad() {
        mBgAllAppsList = null;
    }

    LauncherModel(LauncherAppState app) {
        mApp = app;
    }

    /** The desktop's page ids in their order; the first start fills the desktop from the installed apps. */
    public ArrayList<Long> loadWorkspaceScreens(Context context) {
        mBgAllAppsList = new AllAppsList(context);
        ArrayList<Long> screens = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        // Rows come back sorted by screenRank, so list order is display order; try-with-resources
        // closes the cursor.
        try (Cursor c = cr.query(LauncherProvider.SCREENS_URI, new String[]{"_id"}, null, null, "screenRank")) {
            while (c.moveToNext()) {
                screens.add(c.getLong(0));
            }
        }
        // An empty screens table means a first start: the desktop is built from the installed apps
        // and its pages are stored.
        if (screens.isEmpty()) {
            screens.addAll(fillFromInstalledApps(context));
        }
        return screens;
    }

    private ArrayList<Long> fillFromInstalledApps(Context context) {
        ArrayList<Long> screens = new ArrayList<>();
        DeviceProfile grid = mApp.getDynamicGrid().getDeviceProfile();
        int dockCount = SettingData.getDockIconNum(context);
        int perPage = grid.numRows * grid.numColumns;
        int index = 0;
        for (AppInfo app : new AllAppsList(context).data) {
            ShortcutInfo info = new ShortcutInfo(app);
            // The first dockCount apps go to the dock at cellX 0, 1, and so on; the rest flow row
            // by row over desktop pages. Example with numColumns 4, numRows 5 (perPage 20) and
            // dockCount 4: app index 30 gives i 26, screen 1, cellX 26%20%4 = 2, cellY 26%20/4 =
            // 1.
            if (index < dockCount) {
                addItemToDatabase(context, info, ItemInfo.CONTAINER_HOTSEAT, 0, index, 0);
            } else {
                int i = index - dockCount;
                long screen = i / perPage;
                // i only grows, so pages are added in ascending order, each once.
                if (!screens.contains(screen)) {
                    screens.add(screen);
                }
                addItemToDatabase(context, info, ItemInfo.CONTAINER_DESKTOP, screen,
                        i % perPage % grid.numColumns, i % perPage / grid.numColumns);
            }
            index++;
        }
        // With no apps, or with every app in the dock, page 0 is still created so the desktop has
        // at least one page.
        if (screens.isEmpty()) {
            screens.add(0L);
        }
        // Each page's rank is its index in the list, so page n gets rank n.
        for (int rank = 0; rank < screens.size(); rank++) {
            addScreenToDatabase(context, screens.get(rank), rank);
        }
        return screens;
    }

    /** Saves a desktop page at its place in the page order. */
    static void addScreenToDatabase(Context context, long screenId, int rank) {
        ContentValues values = new ContentValues();
        values.put("_id", screenId);
        values.put("screenRank", rank);
        context.getContentResolver().insert(LauncherProvider.SCREENS_URI, values);
    }

    /** Whether the item starts an activity of the package. */
    static boolean isOfPackage(Object item, String packageName) {
        // Objects that are not ItemInfo, and items with no intent or no component, never match.
        Intent intent = item instanceof ItemInfo ? ((ItemInfo) item).getIntent() : null;
        return intent != null && intent.getComponent() != null && packageName.equals(intent.getComponent().getPackageName());
    }

    /** The items on the desktop and in the dock; folders come with their contents. */
    public ArrayList<ItemInfo> loadWorkspaceItems(Context context) {
        ArrayList<ItemInfo> items = new ArrayList<>();
        HashMap<Long, FolderInfo> folders = new HashMap<>();
        ArrayList<ShortcutInfo> inFolders = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI,
                new String[]{"_id", "itemType", "container", "screen", "cellX", "cellY", "spanX", "spanY",
                        "title", "intent", "appWidgetId"}, null, null, "_id")) {
            while (c.moveToNext()) {
                int itemType = c.getInt(1);
                ItemInfo info;
                // A private folder loads as a plain FolderInfo; its own itemType is restored from
                // the row below.
                if (itemType == ItemInfo.ITEM_TYPE_FOLDER || itemType == FolderInfo.ITEM_TYPE_PRIVATE_FOLDER) {
                    info = new FolderInfo();
                } else if (itemType == ItemInfo.ITEM_TYPE_APPLICATION || itemType == ItemInfo.ITEM_TYPE_SHORTCUT) {
                    ShortcutInfo shortcut = new ShortcutInfo();
                    try {
                        // A null intent string (NullPointerException) or a malformed one drops the
                        // row.
                        shortcut.intent = Intent.parseUri(c.getString(9), 0);
                    } catch (URISyntaxException | NullPointerException e) {
                        continue;
                    }
                    shortcut.componentName = shortcut.intent.getComponent();
                    info = shortcut;
                } else if (itemType == ItemInfo.ITEM_TYPE_APPWIDGET || itemType == ItemInfo.ITEM_TYPE_CUSTOM_APPWIDGET) {
                    // The widget id comes from the appWidgetId column; the constructor picks a
                    // type from the null provider, but itemType is overwritten below with the
                    // stored value.
                    info = new LauncherAppWidgetInfo(c.getInt(10), null);
                } else {
                    // Rows of any other item type are skipped.
                    continue;
                }
                info.id = c.getLong(0);
                info.itemType = itemType;
                info.container = c.getLong(2);
                info.screenId = c.getLong(3);
                info.cellX = c.getInt(4);
                info.cellY = c.getInt(5);
                info.spanX = c.getInt(6);
                info.spanY = c.getInt(7);
                info.title = c.getString(8);
                if (info instanceof FolderInfo) {
                    folders.put(info.id, (FolderInfo) info);
                }
                // Rows with a container of 0 or more are treated as folder contents and held as
                // shortcuts; all other rows go to the returned list.
                if (info.container >= 0) {
                    inFolders.add((ShortcutInfo) info);
                } else {
                    items.add(info);
                }
            }
        }
        // Contents are attached only after the whole cursor is read, because rows are ordered by
        // _id alone and a folder row may come after its items. Items whose folder was not loaded
        // are dropped.
        for (ShortcutInfo info : inFolders) {
            FolderInfo folder = folders.get(info.container);
            if (folder != null) {
                folder.contents.add(info);
            }
        }
        return items;
    }

    /**
     * Sets the item's place, stores every column from onAddToDatabase, and takes the new id from
     * the last path segment of the uri that the provider returns.
     */
    public static void addItemToDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        Uri uri = context.getContentResolver().insert(LauncherProvider.CONTENT_URI, values);
        item.id = Long.parseLong(uri.getLastPathSegment());
    }

    /** Saves the item's place. */
    public static void updateItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        // Writes all of the item's columns, not just its place; itemUri makes the provider update
        // only the row with this id.
        item.onAddToDatabase(values);
        context.getContentResolver().update(itemUri(item.id), values, null, null);
    }

    /** Deletes the item, and a folder's contents with it. */
    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        ContentResolver cr = context.getContentResolver();
        cr.delete(itemUri(item.id), null, null);
        if (item instanceof FolderInfo) {
            // Contents are found by a container equal to the folder's id and deleted along with
            // it.
            cr.delete(LauncherProvider.CONTENT_URI, "container=?", new String[]{String.valueOf(item.id)});
        }
    }

    /** How many items on the desktop, in the dock and in folders start each deep shortcut. */
    public static HashMap<ShortcutKey, MutableInt> getPinnedShortcutCounts(Context context) {
        HashMap<ShortcutKey, MutableInt> counts = new HashMap<>();
        // Only rows whose intent string contains DEEP_SHORTCUT are read. Each one counts under its
        // package, this process's user and its shortcut_id extra, so two copies of one shortcut
        // give a count of 2.
        try (Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI, new String[]{"intent"},
                "intent LIKE ?", new String[]{"%DEEP_SHORTCUT%"}, null)) {
            while (c.moveToNext()) {
                Intent intent;
                try {
                    intent = Intent.parseUri(c.getString(0), 0);
                } catch (URISyntaxException e) {
                    continue;
                }
                ShortcutKey key = new ShortcutKey(intent.getPackage(), Process.myUserHandle(),
                        intent.getStringExtra("shortcut_id"));
                MutableInt count = counts.get(key);
                if (count == null) {
                    counts.put(key, new MutableInt(1));
                } else {
                    count.value++;
                }
            }
        }
        return counts;
    }

    private static Uri itemUri(long id) {
        return Uri.withAppendedPath(LauncherProvider.CONTENT_URI, String.valueOf(id));
    }
}
