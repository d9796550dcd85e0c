package com.model.creative.widget.clock;

import android.view.View;

/** One clock theme in the picker: its key, its preview layout (from the theme package or not), and its view. */
public class ThemeItem {
    public String key;
    public int layoutRes;
    public boolean selected;
    public boolean fromPackage;
    public View view;

    /**
     * view starts null, and the adapter then shows an empty cell.
     */
    public ThemeItem(String key, int layoutRes, boolean selected, boolean fromPackage) {
        this.key = key;
        this.layoutRes = layoutRes;
        this.selected = selected;
        this.fromPackage = fromPackage;
    }
}
