package com.model.creative.launcher;

import android.graphics.Rect;

/** A view laid over the whole window that keeps clear of the system bars' insets. */
public interface Insettable {
    /**
     * Each side of insets is the space, in pixels, that the view keeps clear on that side.
     */
    void setInsets(Rect insets);
}
