/*
 * Deferred step that scrolls the workspace to the folder's screen, handing the snap call a
 * FolderOpenCallback built from the same captured layout, icon, info, workspace and position.
 */
package com.model.creative.launcher;

public final class FolderSnapRunnable implements Runnable {
    public final FolderIcon folderIcon;
    public final Workspace workspace;
    public final FolderInfo folderInfo;
    public final CellLayout cellLayout;
    /**
     * Held by reference, so later writes by the creator are seen when the callback uses it.
     */
    public final int[] position;

    public FolderSnapRunnable(CellLayout cellLayout, FolderIcon folderIcon, FolderInfo folderInfo, Workspace workspace, int[] position) {
        this.folderIcon = folderIcon;
        this.workspace = workspace;
        this.folderInfo = folderInfo;
        this.cellLayout = cellLayout;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The screen id is read from folderInfo when run, not when constructed.
        this.workspace.snapToScreenId(this.folderInfo.screenId, new FolderOpenCallback(this.cellLayout, this.folderIcon, this.folderInfo, this.workspace, this.position));
    }
}
