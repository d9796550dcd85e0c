package com.model.creative.launcher.widget;

import android.appwidget.AppWidgetProviderInfo;

import com.model.creative.launcher.ItemInfo;
import com.model.creative.launcher.LauncherAppWidgetInfo;
import com.model.creative.launcher.PendingAddItemInfo;

/**
 * A widget picked from the widget list: a system app widget (type 4, with its provider info) or one
 * of the launcher's own widgets (type 5, widgetInfo.appWidgetId names which).
 */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    public LauncherAppWidgetInfo widgetInfo;
    public AppWidgetProviderInfo info;

    public PendingAddWidgetInfo(AppWidgetProviderInfo info, int spanX, int spanY) {
        this.info = info;
        itemType = ItemInfo.ITEM_TYPE_APPWIDGET;
        componentName = info.provider;
        // -1 means no app widget id yet. The provider comes from the picked info.
        widgetInfo = new LauncherAppWidgetInfo(-1, info.provider);
        setSpans(spanX, spanY);
    }

    public PendingAddWidgetInfo(LauncherAppWidgetInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
        // No provider info here, so info stays null.
        itemType = ItemInfo.ITEM_TYPE_CUSTOM_APPWIDGET;
        setSpans(widgetInfo.spanX, widgetInfo.spanY);
    }

    /**
     * The minimum spans are set equal to the spans.
     */
    private void setSpans(int x, int y) {
        spanX = minSpanX = x;
        spanY = minSpanY = y;
    }
}
