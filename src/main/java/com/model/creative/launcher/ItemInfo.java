/*
 * Holds the fields that every desktop, dock or folder item shares: type, container, screen, cell,
 * span, title, target activity and user. onAddToDatabase writes the placement fields and the title
 * into ContentValues under their column names.
 */
package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;

/** An item on the desktop, in the dock or in a folder, as stored in LauncherProvider's favorites table. */
public class ItemInfo {
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_APPWIDGET = 4;
    public static final int ITEM_TYPE_CUSTOM_APPWIDGET = 5;
    public static final long CONTAINER_DESKTOP = -100;
    public static final long CONTAINER_HOTSEAT = -101;
    public static final long NO_ID = -1;

    /**
     * -1 (NO_ID, or the matching defaults below) marks an id, container, screen or cell that has
     * not been set yet.
     */
    public long id = NO_ID;
    public int itemType;
    public long container = NO_ID;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
    public CharSequence title;
    /** The activity that an app or app shortcut starts. */
    public ComponentName componentName;
    public UserHandleCompat user = UserHandleCompat.myUserHandle();

    /**
     * Returns null in this base class; AppInfo overrides it with its launch intent.
     */
    public Intent getIntent() {
        return null;
    }

    void onAddToDatabase(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        // The title is stored as a plain string, or as null when there is none; id, component and
        // user are not written here.
        values.put("title", title == null ? null : title.toString());
    }
}
