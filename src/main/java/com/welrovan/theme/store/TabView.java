package com.welrovan.theme.store;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A page of a store tab: created once (initView), refreshed when its tab shows it again. */
public abstract class TabView extends FrameLayout {
    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onResume();

    public abstract void onPause();

    /** Loads the page's content again. */
    public abstract void update();

    public void initView(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    public void refresh() {
        update();
    }
}
