package com.model.creative.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** A folder on the desktop or in the dock: its icon and name; a tap opens it. */
public class FolderIcon extends BubbleTextView {
    public static int mPreviewBackgroundPadding;
    public final FolderInfo mInfo;

    public FolderIcon(Context context, FolderInfo info) {
        super(context, null);
        mInfo = info;
        setTag(info);
        int size = LauncherAppState.getInstance(context).getDynamicGrid().getDeviceProfile().iconSizePx;
        mPreviewBackgroundPadding = size / 8;
        Drawable background = context.getResources().getDrawable(R.drawable.folder_background);
        background.setBounds(0, 0, size, size);
        setCompoundDrawables(null, background, null, null);
        setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        updateLabel();
    }

    /** Shows the folder's name and how many items it holds. */
    public void updateLabel() {
        setText((mInfo.title == null ? "" : mInfo.title) + " (" + mInfo.contents.size() + ")");
    }
}
