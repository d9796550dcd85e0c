package com.model.creative.launcher.widget;

import android.content.Context;

import com.model.creative.launcher.CellLayout;

/** The dock's one row (one column in landscape) of cells. */
public class HotseatCellLayout extends CellLayout {
    /**
     * Starts at 0, because the constructor does not set it.
     */
    public long mHotseatScreenId;

    public HotseatCellLayout(Context context) {
        super(context);
    }
}
