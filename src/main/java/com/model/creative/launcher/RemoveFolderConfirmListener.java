package com.model.creative.launcher;

import android.content.Context;
import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.widget.HotseatCellLayout;

/**
 * Click handler on the removal dialog that deletes the anchored view and its item from the
 * workspace.
 */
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
        Workspace workspace2 = this.outer.workspace;
        // Detaching from the cell layout and the time-tick observer happens only if the view still
        // has a parent layout.
        if (parentCellLayoutForView != null) {
            parentCellLayoutForView.removeView(view);
            workspace2.removeTimeTickObserver(view, workspace2.getIdForScreen(parentCellLayoutForView));
        }
        if (view instanceof DropTarget) {
            workspace2.mDragController.removeDropTarget((DropTarget) view);
        }
        // Removing from the dock shrinks it by one cell and saves the new icon count, using rows
        // in landscape and columns otherwise.
        if (parentCellLayoutForView instanceof HotseatCellLayout) {
            // mReduceInfo stays false while the dock cells and database are rewritten and is set
            // back to true afterwards.
            workspace2.mReduceInfo = false;
            workspace2.removeCellToHotseat();
            long j = workspace2.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
            Context context = workspace2.getContext();
            boolean z = workspace2.mIsLandscape;
            CellLayout cellLayout = workspace2.mHotseatCellLayout;
            SettingData.setDockIconNum(context, z ? cellLayout.mCountY : cellLayout.mCountX, j);
            workspace2.updateDockLocationsInDatabase((HotseatCellLayout) parentCellLayoutForView);
            workspace2.mReduceInfo = true;
        }
        // The item itself is removed last, after the view is detached.
        LauncherUtils.removeItem(workspace2.mLauncher, this.dragObject, this.outer.info);
        this.dialog.dismiss();
    }
}
