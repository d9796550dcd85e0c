package com.model.creative.launcher;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** An open folder: its items in a column over the desktop. */
public class Folder extends LinearLayout implements DragSource {
    public final FolderInfo mInfo;
    final FolderIcon mFolderIcon;

    public Folder(Launcher launcher, FolderIcon folderIcon) {
        super(launcher);
        mInfo = folderIcon.mInfo;
        mFolderIcon = folderIcon;
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.folder_background);
        for (ShortcutInfo item : mInfo.contents) {
            addView(launcher.createShortcut(this, item));
        }
    }

    /** Takes the item's icon out of the open folder. */
    public void onRemove(ShortcutInfo item, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() == item) {
                removeView(child);
                break;
            }
        }
        mFolderIcon.updateLabel();
    }
}
