/*
 * Runnable whose run asks the workspace's launcher to open the folder icon. It also holds the
 * page, the folder info and the cell position it was given, which run does not read.
 */
package com.model.creative.launcher;

/** Opens the folder once the desktop has snapped to the folder's page. */
public class FolderOpenCallback implements Runnable {
    final CellLayout cellLayout;
    final FolderIcon folderIcon;
    final FolderInfo folderInfo;
    final Workspace workspace;
    final int[] position;

    public FolderOpenCallback(CellLayout cellLayout, FolderIcon folderIcon, FolderInfo folderInfo, Workspace workspace,
            int[] position) {
        this.cellLayout = cellLayout;
        this.folderIcon = folderIcon;
        this.folderInfo = folderInfo;
        this.workspace = workspace;
        this.position = position;
    }

    @Override
    public void run() {
        workspace.mLauncher.openFolder(folderIcon);
    }
}
