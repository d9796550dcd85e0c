package com.welrovan.theme.store.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.welrovan.theme.store.RippleView;

/** The tab strip above the store's pagers: one tab per page, the selected one highlighted. */
public class TabBar extends LinearLayout {
    private ViewPager pager;

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each tab gets width 0 and weight 1, so all tabs share the strip equally.
        setOrientation(HORIZONTAL);
    }

    /** Adds a tab at position with its title; a tap tells the listener and shows that page. */
    public void addTab(int position, String title, RippleView.OnRippleListener listener) {
        RippleView tab = new RippleView(getContext(), null);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // The index is looked up at tap time, because tabs inserted later move this one.
        tab.setOnRippleListener(view -> {
            // The listener runs before the tab is selected and the page changes.
            listener.onRipple(view);
            selectTab(indexOfChild(view));
            if (pager != null) pager.setCurrentItem(indexOfChild(view));
        });
        // A position past the end appends the tab.
        addView(tab, Math.min(position, getChildCount()), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Every tab is reset; a position outside the range leaves none selected.
     */
    public void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            ((RippleView) getChildAt(i)).setTextColor(i == position ? Color.BLACK : Color.GRAY);
        }
    }

    /** Keeps the selected tab and the pager's page in step. */
    public void bindViewPager(ViewPager pager) {
        // Kept for tab taps, which move the pager to the tapped page.
        this.pager = pager;
        // Swipes select the tab here too. A tap selects its tab, then again here when the page
        // changes.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }
}
