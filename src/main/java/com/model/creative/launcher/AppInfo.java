package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.Intent;

/** An installed app that the launcher can start. */
public class AppInfo extends ItemInfo {
    /** The icon as the IconCache that listed the app drew it. */
    public android.graphics.Bitmap iconBitmap;

    public AppInfo(ComponentName componentName, CharSequence title) {
        this.componentName = componentName;
        this.title = title;
    }

    @Override
    public Intent getIntent() {
        // A new Intent is built on each call, so callers may change it freely. NEW_TASK is needed
        // to start it from outside an activity.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
