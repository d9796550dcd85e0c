/*
 * When the removal popup closes with the shared ensureRemove flag set, removes the long-pressed
 * item. A deep shortcut first has its pinned count lowered and is unpinned once no copies remain
 * and no install is pending for it. A private folder whose saved app list is non-empty is kept and
 * a notice dialog is shown instead; otherwise the view is detached, the dock reflowed if it was in
 * the hotseat, folder contents and database updated, and the item removed.
 */
package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.MutableInt;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.otherappscreateshortcut.DeepShortcutManager;
import com.model.creative.launcher.otherappscreateshortcut.ShortcutKey;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.widget.HotseatCellLayout;

import java.util.ArrayList;
import java.util.HashMap;

final class RemovePopupDismissListener implements PopupWindow.OnDismissListener {
    final RemoveItemLongClickListener outer;
    /**
     * Read at index 0 on dismissal; being an array, it can be set by other code holding the same
     * reference after this listener is built.
     */
    final boolean[] ensureRemove;
    final View view;
    final View anchorView;
    final DropTarget.DragObject dragObject;

    RemovePopupDismissListener(RemoveItemLongClickListener longClickListener, boolean[] ensureRemove, View view, View anchorView, DropTarget.DragObject dragObject) {
        this.outer = longClickListener;
        this.ensureRemove = ensureRemove;
        this.view = view;
        this.anchorView = anchorView;
        this.dragObject = dragObject;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        // A dismissal without the flag set does nothing.
        if (this.ensureRemove[0]) {
            boolean isShortcut = this.outer.info instanceof ShortcutInfo;
            ItemInfo itemInfo = this.outer.info;
            // Deep shortcuts are recognised by the marker action appearing in the intent's string
            // form.
            if (isShortcut && itemInfo.getIntent() != null && itemInfo.getIntent().toString().contains("com.model.creative.launcher.DEEP_SHORTCUT")) {
                // The desktop's copies of each deep shortcut, this one included.
                HashMap<ShortcutKey, MutableInt> pinnedCounts = LauncherModel.getPinnedShortcutCounts(this.view.getContext());
                Intent intent = itemInfo.getIntent();
                UserHandle user = itemInfo.user.getUser();
                // The key matches pinnedCounts entries by package, user and the shortcut_id extra.
                ShortcutKey shortcutKey = new ShortcutKey(intent.getPackage(), user, intent.getStringExtra("shortcut_id"));
                MutableInt mutableInt = pinnedCounts.get(shortcutKey);
                // If the key has no entry, unpin stays true. Otherwise a count of 2 becomes 1 and
                // the shortcut stays pinned, while a count of 1 becomes 0 and it is unpinned.
                boolean unpin = true;
                if (mutableInt != null) {
                    int count = mutableInt.value - 1;
                    androidx.fragment.app.MutableInts.setValue(mutableInt, count);
                    unpin = count == 0;
                }
                if (unpin) {
                    Context context = this.view.getContext();
                    // A shortcut still waiting in the install queue keeps its pin.
                    if (!InstallShortcutReceiver.getPendingShortcuts(context).contains(shortcutKey)) {
                        DeepShortcutManager.getInstance(context).unpinShortcut(shortcutKey);
                    }
                }
            }
            // a private folder that still holds apps is kept on the workspace
            boolean keepFolder = false;
            if ((this.outer.info instanceof FolderInfo) && this.outer.info.itemType == FolderInfo.ITEM_TYPE_PRIVATE_FOLDER) {
                String privateFolderAppsJson = SettingData.getPrivateFolderAppsJson(this.outer.workspace.mLauncher);
                // A null or empty stored value leaves keepFolder false, so the folder is removed.
                if (!TextUtils.isEmpty(privateFolderAppsJson)) {
                    try {
                        // Parsed as a list through the type token; a null result, an empty list or
                        // a parse error leaves keepFolder false.
                        ArrayList list = (ArrayList) new Gson().fromJson(privateFolderAppsJson, new PrivateFolderAppsType().getType());
                        keepFolder = list != null && list.size() > 0;
                    } catch (Exception e) {
                        keepFolder = false;
                    }
                }
            }
            if (!keepFolder) {
                Workspace workspace = this.outer.workspace;
                View view = this.anchorView;
                CellLayout parentCellLayoutForView = workspace.getParentCellLayoutForView(view);
                if (parentCellLayoutForView != null) {
                    parentCellLayoutForView.removeView(view);
                    workspace.removeTimeTickObserver(view, workspace.getIdForScreen(parentCellLayoutForView));
                }
                if (view instanceof DropTarget) {
                    workspace.mDragController.removeDropTarget((DropTarget) view);
                }
                // Same dock reflow as the confirm-dialog path: mReduceInfo is cleared, and the
                // column count in portrait or row count in landscape is saved for the current
                // hotseat screen.
                if (parentCellLayoutForView instanceof HotseatCellLayout) {
                    workspace.mReduceInfo = false;
                    workspace.removeCellToHotseat();
                    long j = workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
                    SettingData.setDockIconNum(workspace.getContext(), workspace.mIsLandscape ? workspace.mHotseatCellLayout.mCountY : workspace.mHotseatCellLayout.mCountX, j);
                    workspace.updateDockLocationsInDatabase((HotseatCellLayout) parentCellLayoutForView);
                    workspace.mReduceInfo = true;
                }
                // The component's short string plus a semicolon is appended to the stored
                // removed-apps list, so the value grows as semicolon-terminated entries.
                if (Utilities.IS_OS14_LAUNCHER && (this.outer.info instanceof ShortcutInfo)) {
                    StringBuffer stringBuffer = new StringBuffer(SettingData.getOS14RemoveAppsComponentName(this.outer.workspace.getContext()));
                    ComponentName componentName = ((ShortcutInfo) this.outer.info).componentName;
                    stringBuffer.append(componentName.toShortString());
                    stringBuffer.append(";");
                    SettingData.setOS14RemoveAppsComponentName(this.outer.workspace.getContext(), stringBuffer.toString());
                }
                // A shortcut dragged out of a folder is also taken from the folder's contents and
                // deleted from the database before the generic removal.
                if ((this.outer.info instanceof ShortcutInfo) && (this.dragObject.dragSource instanceof Folder)) {
                    Folder folder = (Folder) this.dragObject.dragSource;
                    ShortcutInfo shortcutInfo = (ShortcutInfo) this.outer.info;
                    folder.mInfo.contents.remove(shortcutInfo);
                    folder.onRemove(shortcutInfo, false);
                    LauncherModel.deleteItemFromDatabase(this.outer.workspace.getContext(), shortcutInfo);
                }
                LauncherUtils.removeItem(this.outer.workspace.mLauncher, this.dragObject, this.outer.info);
            }
            // The notice below runs only when the folder was kept.
            if (!keepFolder) {
                return;
            }
            Workspace workspace = this.outer.workspace;
            Launcher launcher = workspace.mLauncher;
            MaterialDialog materialDialog = new MaterialDialog(launcher);
            materialDialog.setTitle(R.string.notice_title);
            materialDialog.setMessage(R.string.private_folder_not_empty);
            materialDialog.setPositiveButton(R.string.got_it, null);
            materialDialog.show();
            // The kept folder's view is set visible so it remains shown on the workspace.
            this.anchorView.setVisibility(View.VISIBLE);
        }
    }
}
