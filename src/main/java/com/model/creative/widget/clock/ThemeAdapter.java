/*
 * Feeds a grid with one newly inflated frame per theme item. Each frame receives that item's
 * preview view and is marked selected to match the item's flag. The list is kept as passed in, and
 * release nulls it so getCount then reports zero.
 */
package com.model.creative.widget.clock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.model.creative.launcher.R;

import java.util.ArrayList;

/** The theme picker's grid: each theme's preview view, framed when it is the selected one. */
final class ThemeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList items;
    private LayoutInflater themeInflater;

    ThemeAdapter(LayoutInflater inflater, ArrayList items, LayoutInflater themeInflater) {
        this.inflater = inflater;
        this.items = items;
        this.themeInflater = themeInflater;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates a fresh cell. A View may have only
        // one parent, so the preview is detached from any earlier cell before it is added to this
        // one.
        ThemeItem item = (ThemeItem) items.get(position);
        FrameLayout cell = (FrameLayout) inflater.inflate(R.layout.clock_theme_item, parent, false);
        if (item.view != null) {
            if (item.view.getParent() != null) {
                ((ViewGroup) item.view.getParent()).removeView(item.view);
            }
            cell.addView(item.view);
        }
        cell.setSelected(item.selected);
        return cell;
    }

    void release() {
        inflater = null;
        themeInflater = null;
        items = null;
    }
}
