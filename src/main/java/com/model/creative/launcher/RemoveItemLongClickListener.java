/*
 * On each long press this builds a one-button popup under the pressed view and hands it to the
 * drag controller as a pending drag. The actual removal runs later, in RemovePopupDismissListener
 * or, for a folder with items, in RemoveFolderConfirmListener.
 */
package com.model.creative.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.model.creative.launcher.dialog.MaterialDialog;

/**
 * Long press on an item of the desktop, the dock or an open folder: a popup offers to remove it. A
 * folder that holds items asks again in a dialog; anything else goes when the popup closes.
 */
final class RemoveItemLongClickListener implements View.OnLongClickListener {
    final Workspace workspace;
    final ItemInfo info;

    RemoveItemLongClickListener(Workspace workspace, ItemInfo info) {
        this.workspace = workspace;
        this.info = info;
    }

    @Override
    public boolean onLongClick(View view) {
        // A locked desktop consumes the press without showing a popup. Returning true stops any
        // other long-press handling.
        if (Launcher.isDesktopLocked(view.getContext())) {
            return true;
        }
        // A view inside an open folder names that folder as the drag source, so the removal goes
        // through the folder. Anything else names the workspace.
        DragSource source = view.getParent() instanceof Folder ? (Folder) view.getParent() : workspace;
        DropTarget.DragObject dragObject = new DropTarget.DragObject(source);
        // A one-element array lets the click lambda set the flag that the dismiss listener reads
        // after the popup closes. It stays false if the popup closes without a tap, or if the
        // folder dialog opens instead.
        boolean[] ensureRemove = new boolean[1];
        TextView remove = new TextView(view.getContext());
        remove.setText(R.string.remove_item);
        remove.setBackgroundResource(R.drawable.folder_background);
        PopupWindow popup = new PopupWindow(remove, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        remove.setOnClickListener(v -> {
            // A regular folder with items asks again first. An empty folder, a private folder or
            // any other item is marked for removal at once, so a private folder with ten apps goes
            // without a dialog.
            if (info instanceof FolderInfo && info.itemType != FolderInfo.ITEM_TYPE_PRIVATE_FOLDER && !((FolderInfo) info).contents.isEmpty()) {
                MaterialDialog dialog = new MaterialDialog(view.getContext());
                dialog.setTitle(R.string.remove_folder_title);
                dialog.setMessage(R.string.remove_folder_message);
                dialog.setPositiveButton(android.R.string.ok, new RemoveFolderConfirmListener(this, view, dragObject, dialog));
                dialog.setNegativeButton(android.R.string.cancel, null);
                dialog.show();
            } else {
                ensureRemove[0] = true;
            }
            popup.dismiss();
        });
        popup.setOnDismissListener(new RemovePopupDismissListener(this, ensureRemove, view, view, dragObject));
        popup.showAsDropDown(view);
        // The drag object is filled only after the popup is shown, and just before prepareDrag
        // receives it together with the popup.
        dragObject.dragView = view;
        dragObject.dragInfo = info;
        workspace.mDragController.prepareDrag(dragObject, popup);
        return true;
    }
}
