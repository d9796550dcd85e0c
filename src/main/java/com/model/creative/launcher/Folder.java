package com.model.creative.launcher;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

/** An open folder: its items over the desktop, in columns as high as the folder grid's rows. */
public class Folder extends GridLayout implements DragSource {
    public final FolderInfo mInfo;
    final FolderIcon mFolderIcon;

    public Folder(Launcher launcher, FolderIcon folderIcon) {
        super(launcher);
        mInfo = folderIcon.mInfo;
        mFolderIcon = folderIcon;
        setOrientation(VERTICAL);
        // The row count is fixed and the orientation is vertical, so items fill a column top to
        // bottom before the next column starts.
        setRowCount(LauncherAppState.getInstance(launcher).getDynamicGrid().getDeviceProfile().folderNumRows);
        setBackground(FolderIcon.getFolderBackground(launcher));
        for (ShortcutInfo item : mInfo.contents) {
            addView(launcher.createShortcut(this, item));
        }
    }

    /** Takes the item's icon out of the open folder. */
    public void onRemove(ShortcutInfo item, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The tag is compared by identity, so an equal but distinct ShortcutInfo does not
            // match. Only the first match is removed.
            if (child.getTag() == item) {
                removeView(child);
                break;
            }
        }
        // The count in the label comes from mInfo.contents, so the item must already be out of
        // that list.
        mFolderIcon.updateLabel();
    }
}
