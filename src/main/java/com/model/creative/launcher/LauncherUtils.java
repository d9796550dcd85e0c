package com.model.creative.launcher;

/** Item operations that several views share. */
public class LauncherUtils {
    /** Takes the item out of the launcher's database; its view is already detached. */
    public static void removeItem(Launcher launcher, DropTarget.DragObject dragObject, ItemInfo item) {
        LauncherModel.deleteItemFromDatabase(launcher, item);
        // Only a widget item that is really a LauncherAppWidgetInfo has a host id to release;
        // other items stop after the database delete.
        if (item.itemType == ItemInfo.ITEM_TYPE_APPWIDGET && item instanceof LauncherAppWidgetInfo) {
            launcher.mAppWidgetHost.deleteAppWidgetId(((LauncherAppWidgetInfo) item).appWidgetId);
        }
    }
}
