/*
 * Keeps liked live wallpapers in one table keyed by name, through a single helper opened lazily
 * with the application context. Each static method gets the writable database from db(), so
 * callers never hold an instance. Adding a wallpaper already stored replaces its row, and the list
 * reads back newest like first.
 */
package x3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.liveeffectlib.wallpaper.WallpaperItem;

/** The live wallpapers the user liked, with the time of the like, in wallpaper.db. */
public final class WallpaperDatabase extends SQLiteOpenHelper {
    private static WallpaperDatabase instance;

    private WallpaperDatabase(Context context) {
        super(context, "wallpaper.db", null, 1);
    }

    /**
     * Synchronized so concurrent first calls make only one helper; the application context keeps
     * it from holding on to an activity.
     */
    private static synchronized SQLiteDatabase db(Context context) {
        if (instance == null) instance = new WallpaperDatabase(context.getApplicationContext());
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is the primary key, so each wallpaper has at most one row.
        db.execSQL("CREATE TABLE liked (name TEXT PRIMARY KEY, thumb TEXT, type INTEGER, likes INTEGER, liked_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** When the wallpaper was liked, or now when it is not liked yet. */
    public static long getLikedInfo(Context context, String name) {
        try (Cursor c = db(context).rawQuery("SELECT liked_time FROM liked WHERE name = ?", new String[]{name})) {
            // A wallpaper that is not liked gets the current time, not 0.
            return c.moveToFirst() ? c.getLong(0) : System.currentTimeMillis();
        }
    }

    /** The liked wallpapers, the latest like first. */
    public static java.util.ArrayList<WallpaperItem> getLiked(Context context) {
        java.util.ArrayList<WallpaperItem> items = new java.util.ArrayList<>();
        try (Cursor c = db(context).rawQuery("SELECT name, thumb, type, likes, liked_time FROM liked ORDER BY liked_time DESC", null)) {
            while (c.moveToNext()) {
                // The badge is not stored, so items read back always have it false.
                WallpaperItem item = new WallpaperItem(c.getString(0), c.getString(1), c.getInt(2), c.getInt(3), false);
                item.setLikedInfo(c.getLong(4));
                items.add(item);
            }
        }
        return items;
    }

    public static void addLiked(Context context, WallpaperItem item) {
        ContentValues values = new ContentValues();
        values.put("name", item.getName());
        values.put("thumb", item.getThumbnailUrl());
        values.put("type", item.getType());
        values.put("likes", item.getLikeCount());
        values.put("liked_time", item.getLikedInfo());
        // CONFLICT_REPLACE overwrites an existing row with the same name, updating its like time
        // and count.
        db(context).insertWithOnConflict("liked", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void removeLiked(Context context, WallpaperItem item) {
        // Deleting a name that has no row changes nothing.
        db(context).delete("liked", "name = ?", new String[]{item.getName()});
    }
}
