package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

/** An app or shortcut icon: what it starts, and its label. */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    /** The icon when it is not an app's (a widget drawn as a shortcut); null for apps. */
    public Bitmap mIcon;

    /**
     * Plain apps are the default item type; other kinds must set itemType after this.
     */
    public ShortcutInfo() {
        itemType = ITEM_TYPE_APPLICATION;
    }

    public ShortcutInfo(AppInfo app) {
        this();
        title = app.title;
        componentName = app.componentName;
        intent = app.getIntent();
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // A null intent is written as a null column, not skipped. toUri(0) gives the string form
        // that Intent.parseUri reads back.
        values.put("intent", intent == null ? null : intent.toUri(0));
    }
}
