package com.model.creative.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.model.creative.launcher.widget.HotseatCellLayout;

/** The dock below the desktop's pages. */
public class Hotseat extends FrameLayout {
    private final HotseatCellLayout mContent;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new HotseatCellLayout(context);
        // The dock's background as the dock background setting chose it
        if (Utilities.getPrefs(context).contains("pref_dock_bg_color")) {
            setBackgroundColor(Utilities.getPrefs(context).getInt("pref_dock_bg_color", 0));
        }
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public HotseatCellLayout getCurLayout() {
        return mContent;
    }
}
