package com.welrovan.theme.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.WindowInsetsCompat;

/** The store's top bar; it keeps its content below the status bar. */
public class ThemeAppBarLayout extends LinearLayout {
    public ThemeAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pads layout's top by the status bar's inset, as the insets given to v tell it. */
    public static void applyInsets(ThemeAppBarLayout layout, View v, WindowInsetsCompat insets) {
        // Only the top padding is replaced, so a new call overwrites it rather than adding to it.
        // v is not read.
        layout.setPadding(layout.getPaddingLeft(), insets.getSystemWindowInsetTop(), layout.getPaddingRight(), layout.getPaddingBottom());
    }
}
