package com.model.creative.launcher;

/** The edit mode's page strip; sPageIndex is the page it shows. */
public class EditModePagedView {
    /**
     * Static, so it is shared by every instance and kept for the life of the process.
     */
    public static int sPageIndex;
}
