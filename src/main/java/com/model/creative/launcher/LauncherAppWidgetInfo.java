package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.ContentValues;

/**
 * A widget on the desktop. For a system app widget appWidgetId is the id the AppWidgetHost gave it;
 * for one of the launcher's own widgets (type 5) it names the widget's kind, e.g. 8090 the clock.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId;
    public ComponentName providerName;

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
        // A null provider marks one of the launcher's own widgets (type 5). The loader passes null
        // for both widget types and then sets itemType from the row.
        itemType = providerName == null ? ITEM_TYPE_CUSTOM_APPWIDGET : ITEM_TYPE_APPWIDGET;
    }

    /** One of the launcher's own widgets, of the kind appWidgetId, from the provider providerId. */
    public LauncherAppWidgetInfo(int appWidgetId, int providerId) {
        this(appWidgetId, (ComponentName) null);
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("appWidgetId", appWidgetId);
    }
}
