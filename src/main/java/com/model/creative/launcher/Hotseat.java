/*
 * Wraps a single HotseatCellLayout that fills the dock, and applies the dock settings to it: a
 * background colour when one is saved, and label visibility for each BubbleTextView child.
 */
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
        // The layout is still empty here, so at construction only the background can take effect;
        // labels are set when applySettings runs again.
        applySettings();
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The dock's background and labels as the dock settings chose them; the launcher applies them on each return. */
    public void applySettings() {
        // This is checked with contains so that, with no saved colour, the existing background is
        // kept rather than replaced by the default 0.
        if (Utilities.getPrefs(getContext()).contains("pref_dock_bg_color")) {
            setBackgroundColor(Utilities.getPrefs(getContext()).getInt("pref_dock_bg_color", 0));
        }
        boolean showLabel = Utilities.getPrefs(getContext()).getBoolean("pref_dock_show_label", true);
        for (int i = 0; i < mContent.getChildCount(); i++) {
            // Only label views are touched; other children are skipped.
            if (mContent.getChildAt(i) instanceof BubbleTextView) {
                ((BubbleTextView) mContent.getChildAt(i)).setTextVisibility(showLabel);
            }
        }
    }

    public HotseatCellLayout getCurLayout() {
        return mContent;
    }
}
