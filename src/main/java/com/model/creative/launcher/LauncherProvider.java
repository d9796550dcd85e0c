/*
 * Serves the launcher's SQLite database, launcher.db, to the content resolver with two tables:
 * favorites and workspaceScreens. Every call takes the table from the uri's first path segment; a
 * second segment is a row id that replaces the caller's selection with an _id clause. Inserts into
 * favorites get ids from getNextNewItemId, which keeps mMaxItemId at or above the stored ids. Each
 * write notifies observers of the uri unless the uri carries notify=false, and onCreate records
 * this provider in LauncherAppState.sLauncherProvider.
 */
package com.model.creative.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stores the desktop: the items (favorites) on its pages, in the dock and in folders, and the order
 * of its pages (workspaceScreens). A uri names the table, and an item's id as a second segment.
 */
public class LauncherProvider extends ContentProvider {
    public static final String AUTHORITY = "com.model.creative.launcher.settings";
    public static final String TABLE_FAVORITES = "favorites";
    public static final String TABLE_WORKSPACE_SCREENS = "workspaceScreens";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_FAVORITES);
    public static final Uri SCREENS_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_WORKSPACE_SCREENS);

    private SQLiteOpenHelper mOpenHelper;
    /**
     * Stays -1 until the first id is needed or a favorites insert raises it; after that it holds
     * the highest favorites id known.
     */
    private long mMaxItemId = -1;

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        // Lets LauncherAppState.getLauncherProvider return this provider without acquiring a
        // client.
        LauncherAppState.sLauncherProvider = this;
        return true;
    }

    /** A new item id, above every id stored so far. */
    public synchronized long getNextNewItemId() {
        // The first call reads MAX(_id), which is 0 for an empty table, so ids start at 1; later
        // calls only increment. Being synchronized keeps two callers from getting the same id.
        if (mMaxItemId < 0) {
            mMaxItemId = DatabaseUtils.longForQuery(mOpenHelper.getReadableDatabase(),
                    "SELECT IFNULL(MAX(_id), 0) FROM " + TABLE_FAVORITES, null);
        }
        return ++mMaxItemId;
    }

    /** The apps on the desktop and in the dock, with their icons as the given cache draws them. */
    public static java.util.List<AppInfo> getFavoritedApps(Context context, IconCache iconCache) {
        java.util.ArrayList<AppInfo> apps = new java.util.ArrayList<>();
        try (Cursor c = context.getContentResolver().query(CONTENT_URI, new String[]{"title", "intent"},
                "itemType=?", new String[]{String.valueOf(ItemInfo.ITEM_TYPE_APPLICATION)}, "_id")) {
            // The c != null check covers a query that returns no cursor; rows with a malformed
            // intent are skipped.
            while (c != null && c.moveToNext()) {
                try {
                    AppInfo app = new AppInfo(android.content.Intent.parseUri(c.getString(1), 0).getComponent(), c.getString(0));
                    app.iconBitmap = iconCache.getIconBitmap(app.componentName);
                    apps.add(app);
                } catch (java.net.URISyntaxException ignored) {
                }
            }
        }
        return apps;
    }

    private static String where(Uri uri, String selection) {
        // For …/favorites/12 the clause is _id=12 and the passed selection is ignored; a uri with
        // only the table keeps the selection.
        return uri.getPathSegments().size() > 1 ? "_id=" + itemId(uri) : selection;
    }

    private static long itemId(Uri uri) {
        // A non-numeric second segment throws NumberFormatException.
        return Long.parseLong(uri.getPathSegments().get(1));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mOpenHelper.getReadableDatabase().query(uri.getPathSegments().get(0), projection,
                where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = uri.getPathSegments().get(0);
        // Rows that already carry an _id, as every screens row does, keep it; favorites rows
        // without one get the next id.
        if (TABLE_FAVORITES.equals(table) && !values.containsKey("_id")) {
            values.put("_id", getNextNewItemId());
        }
        long id = mOpenHelper.getWritableDatabase().insert(table, null, values);
        // An insert with a caller-chosen id above the counter raises it, so later generated ids
        // stay above it; a failed insert returns -1 and changes nothing.
        synchronized (this) {
            if (TABLE_FAVORITES.equals(table) && id > mMaxItemId) {
                mMaxItemId = id;
            }
        }
        notifyChange(uri);
        // Null when the row was not inserted; otherwise the uri with the new row id appended.
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().update(uri.getPathSegments().get(0), values,
                where(uri, selection), selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().delete(uri.getPathSegments().get(0),
                where(uri, selection), selectionArgs);
        notifyChange(uri);
        return count;
    }

    private void notifyChange(Uri uri) {
        // Any notify value other than the exact string false, including none, sends the change.
        if (!"false".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Every uri, with or without an id, reports a directory type named after its table.
        return "vnd.android.cursor.dir/" + uri.getPathSegments().get(0);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Schema version 1, and onUpgrade does nothing.
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                    + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER,"
                    + " spanY INTEGER, itemType INTEGER, appWidgetId INTEGER NOT NULL DEFAULT -1)");
            db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
