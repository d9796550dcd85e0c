package com.model.creative.switchwidget.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The order editor's scrolling panel; a drag in its grid keeps the touch from it. */
public class MyScrollView extends ScrollView {
    /**
     * init must be called after construction. The constructor keeps ScrollView's defaults.
     */
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The panel fills the screen even when its content is shorter, without a scroll bar. */
    public void init() {
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
    }
}
