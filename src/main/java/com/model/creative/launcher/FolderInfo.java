package com.model.creative.launcher;

import java.util.ArrayList;

/** A folder on the desktop or in the dock, and the shortcuts it holds. */
public class FolderInfo extends ItemInfo {
    /** A folder whose apps are hidden from others; it is not removed while it holds any. */
    public static final int ITEM_TYPE_PRIVATE_FOLDER = -4;
    /**
     * Folder and FolderIcon.updateLabel both read this list. An item removed from it must also be
     * removed from an open Folder.
     */
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }
}
