/*
 * Completes a drop of a pending item onto the workspace, choosing the add path by item type.
 * Shortcuts go to the launcher's shortcut handler and app widgets to its widget handler, both at
 * the workspace's target cell. Custom widgets are copied into a new PendingAddKKWidgetInfo and
 * dispatched on their widget id: some ids open a picker or action chooser, some reserve a cell and
 * then start a setup activity or broadcast, and the rest are added straight to the workspace. Any
 * other item type throws.
 */
package com.model.creative.launcher;

import android.content.Intent;

import com.model.creative.launcher.util.GestureActionUtil;
import com.model.creative.launcher.widget.PendingAddWidgetInfo;
import com.model.creative.widget.clock.ClockSettingActivity;
import com.model.creative.widget.freestyle.FreeStyleSelectStyleActivity;
import com.model.creative.widget.rahmen.SelectRahmenActivity;

final class PendingItemDropRunnable implements Runnable {
    final Workspace workspace;
    final PendingAddItemInfo pendingInfo;
    final ItemInfo item;
    /**
     * Container and screen ids are forwarded unchanged to the shortcut and app-widget paths; the
     * custom-widget path does not use them.
     */
    final long container;
    final long screenId;

    PendingItemDropRunnable(Workspace workspace, PendingAddItemInfo pendingAddItemInfo, ItemInfo itemInfo, long container, long screenId) {
        this.workspace = workspace;
        this.pendingInfo = pendingAddItemInfo;
        this.item = itemInfo;
        this.container = container;
        this.screenId = screenId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PendingAddItemInfo pendingAddItemInfo = this.pendingInfo;
        int itemType = pendingAddItemInfo.itemType;
        Workspace workspace = this.workspace;
        // A shortcut skips this whole block and falls through to the final shortcut call.
        if (itemType != ItemInfo.ITEM_TYPE_SHORTCUT) {
            ItemInfo itemInfo = this.item;
            if (itemType == ItemInfo.ITEM_TYPE_APPWIDGET) {
                // The span array is built from item, not from pendingInfo.
                workspace.mLauncher.addAppWidgetFromDrop((PendingAddWidgetInfo) pendingAddItemInfo, this.container, this.screenId, workspace.mTargetCell, new int[]{itemInfo.spanX, itemInfo.spanY});
                return;
            } else if (itemType != ItemInfo.ITEM_TYPE_CUSTOM_APPWIDGET) {
                // Reached for a type that is neither shortcut, app widget nor custom widget.
                throw new IllegalStateException("Unknown item type: " + this.pendingInfo.itemType);
            } else {
                // Span and minimum span are copied from item so the cell searches and adds below
                // work with the dropped size.
                PendingAddKKWidgetInfo pendingAddKKWidgetInfo = new PendingAddKKWidgetInfo(((PendingAddWidgetInfo) pendingAddItemInfo).widgetInfo);
                pendingAddKKWidgetInfo.itemType = ItemInfo.ITEM_TYPE_CUSTOM_APPWIDGET;
                pendingAddKKWidgetInfo.spanX = itemInfo.spanX;
                pendingAddKKWidgetInfo.spanY = itemInfo.spanY;
                pendingAddKKWidgetInfo.minSpanX = itemInfo.minSpanX;
                pendingAddKKWidgetInfo.minSpanY = itemInfo.minSpanY;
                // Exceptions from any branch are printed and swallowed, so they do not propagate
                // out of run.
                try {
                    int widgetId = ((PendingAddWidgetInfo) pendingAddItemInfo).widgetInfo.appWidgetId;
                    // The three negative ids open a picker or action chooser instead of adding a
                    // widget.
                    if (widgetId == -1000) {
                        workspace.mLauncher.pickWidgetInLowSdk();
                    } else if (widgetId == -1001) {
                        workspace.mLauncher.pickActionInLowSdk();
                    } else if (widgetId == -1002) {
                        Launcher launcher = workspace.mLauncher;
                        GestureActionUtil.showKKAction(launcher, launcher.mWorkspace);
                    } else if (widgetId == 8081) {
                        // Stored on the workspace before the cell search; it stays set even if
                        // findTargetCell returns false.
                        workspace.mPendingAddKKWidgetInfo = pendingAddKKWidgetInfo;
                        // The setup step starts only when findTargetCell returns true.
                        if (Workspace.findTargetCell(workspace, itemInfo.spanX, itemInfo.spanY, itemInfo.minSpanX, itemInfo.minSpanY)) {
                            Launcher launcher = workspace.mLauncher;
                            Intent intent = new Intent();
                            intent.setAction("action_create_search_widget_view");
                            // A fresh item id from the provider is sent as the widget id for the
                            // new view.
                            intent.putExtra("appWidgetId", (int) LauncherAppState.getLauncherProvider().getNextNewItemId());
                            intent.putExtra("is_drop_widget", true);
                            // Restricting the broadcast to this app's package keeps other apps
                            // from receiving it.
                            intent.setPackage("com.model.creative.launcher");
                            launcher.sendBroadcast(intent);
                        }
                    } else if (widgetId == 8087) {
                        workspace.mPendingAddKKWidgetInfo = pendingAddKKWidgetInfo;
                        if (Workspace.findTargetCell(workspace, itemInfo.spanX, itemInfo.spanY, itemInfo.minSpanX, itemInfo.minSpanY)) {
                            SelectRahmenActivity.start(workspace.mLauncher, (int) LauncherAppState.getLauncherProvider().getNextNewItemId());
                        }
                    } else if (widgetId == 8089) {
                        // Added directly at mTargetCell with no cell search or setup step.
                        Workspace.addKKWidget(workspace, ((PendingAddWidgetInfo) pendingAddItemInfo).widgetInfo, pendingAddKKWidgetInfo, workspace.mTargetCell);
                    } else if (widgetId == Launcher.KK_WIDGET_CLOCK) {
                        workspace.mPendingAddKKWidgetInfo = pendingAddKKWidgetInfo;
                        if (Workspace.findTargetCell(workspace, itemInfo.spanX, itemInfo.spanY, itemInfo.minSpanX, itemInfo.minSpanY)) {
                            ClockSettingActivity.start(workspace.mLauncher, 101, true, true);
                        }
                    } else if (widgetId == 8091) {
                        workspace.mPendingAddKKWidgetInfo = pendingAddKKWidgetInfo;
                        if (Workspace.findTargetCell(workspace, itemInfo.spanX, itemInfo.spanY, itemInfo.minSpanX, itemInfo.minSpanY)) {
                            FreeStyleSelectStyleActivity.start(workspace.mLauncher, (int) LauncherAppState.getLauncherProvider().getNextNewItemId());
                        }
                    } else if (widgetId == Launcher.KK_WIDGET_BOOST) {
                        // The clear broadcast is sent only when addKKWidget reports success.
                        if (Workspace.addKKWidget(workspace, ((PendingAddWidgetInfo) pendingAddItemInfo).widgetInfo, pendingAddKKWidgetInfo, workspace.mTargetCell)) {
                            workspace.mLauncher.sendBroadcast(new Intent("com.model.creative.launcher.ACTION_KK_BOOST_CLEAR_UPDATA").setPackage("com.model.creative.launcher"));
                        }
                    } else {
                        // Ids not matched above are added directly, as in the 8089 case.
                        Workspace.addKKWidget(workspace, ((PendingAddWidgetInfo) pendingAddItemInfo).widgetInfo, pendingAddKKWidgetInfo, workspace.mTargetCell);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                return;
            }
        }
        // Reached only for shortcuts; every other branch returns or throws first.
        workspace.mLauncher.processShortcutFromDrop(pendingAddItemInfo.componentName, this.container, this.screenId, workspace.mTargetCell);
    }
}
