package com.welrovan.theme.store;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page of the store's tabs: set up once with the saved state, refreshed when shown again, and
 * told the icon theme in use.
 */
public abstract class TabView extends FrameLayout {
    protected String themeName;

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only forwards to onCreate. Every hook is empty by default, so a page overrides only what it
     * needs.
     */
    public void setup(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Reloads what the page shows. */
    public void update() {
    }

    public void refresh() {
        // Unless a page overrides refresh, it is the same as update.
        update();
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
}
