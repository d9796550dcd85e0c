package com.model.creative.launcher;

import com.model.creative.launcher.widget.PendingAddWidgetInfo;

/** One of the launcher's own widgets on its way to the desktop, kept while its setup screen is open. */
public class PendingAddKKWidgetInfo extends PendingAddWidgetInfo {
    /**
     * The caller sets the item type and spans after construction.
     */
    public PendingAddKKWidgetInfo(LauncherAppWidgetInfo widgetInfo) {
        super(widgetInfo);
    }
}
