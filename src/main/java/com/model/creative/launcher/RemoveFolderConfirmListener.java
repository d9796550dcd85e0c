/*
 * Confirm-button handler of the removal dialog: it detaches the anchored view from its cell layout
 * and the drag controller, reflows the dock when the view sat in the hotseat, removes the item's
 * data through LauncherUtils, then closes the dialog. The workspace and item come from the
 * enclosing long-click listener.
 */
package com.model.creative.launcher;

import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.widget.HotseatCellLayout;

final class RemoveFolderConfirmListener implements View.OnClickListener {
    final RemoveItemLongClickListener outer;
    final View anchorView;
    final DropTarget.DragObject dragObject;
    final MaterialDialog dialog;

    RemoveFolderConfirmListener(RemoveItemLongClickListener longClickListener, View view, DropTarget.DragObject dragObject, MaterialDialog materialDialog) {
        this.outer = longClickListener;
        this.anchorView = view;
        this.dragObject = dragObject;
        this.dialog = materialDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Workspace workspace = this.outer.workspace;
        View view = this.anchorView;
        CellLayout parentCellLayoutForView = workspace.getParentCellLayoutForView(view);
        // A null parent means the view is not in a cell layout; the hotseat block below is then
        // skipped too, since instanceof is false for null.
        if (parentCellLayoutForView != null) {
            parentCellLayoutForView.removeView(view);
            // Time-tick observation is stopped for the removed view on that screen.
            workspace.removeTimeTickObserver(view, workspace.getIdForScreen(parentCellLayoutForView));
        }
        if (view instanceof DropTarget) {
            workspace.mDragController.removeDropTarget((DropTarget) view);
        }
        if (parentCellLayoutForView instanceof HotseatCellLayout) {
            // mReduceInfo is cleared while the dock is rebuilt and set back to true at the end.
            workspace.mReduceInfo = false;
            workspace.removeCellToHotseat();
            long j = workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
            // The saved dock icon count is the column count in portrait and the row count in
            // landscape, stored under the current hotseat screen id.
            SettingData.setDockIconNum(workspace.getContext(), workspace.mIsLandscape ? workspace.mHotseatCellLayout.mCountY : workspace.mHotseatCellLayout.mCountX, j);
            workspace.updateDockLocationsInDatabase((HotseatCellLayout) parentCellLayoutForView);
            workspace.mReduceInfo = true;
        }
        // Runs whether or not a parent layout was found.
        LauncherUtils.removeItem(workspace.mLauncher, this.dragObject, this.outer.info);
        this.dialog.dismiss();
    }
}
