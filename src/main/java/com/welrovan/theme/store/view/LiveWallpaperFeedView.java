/*
 * Builds a two-column RecyclerView over a WallpaperSections model set up with the edit and
 * picture-motion entries and without the video entry. loadData asks WallpaperLoader for items.
 * Both its first and its updated answers go through setData, which replaces the wallpapers,
 * rebuilds the sections and refreshes the WallpaperGridAdapter.
 */
package com.welrovan.theme.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.wallpaper.WallpaperItem;


import java.util.ArrayList;

import app.wallpaper2.WallpaperGridAdapter;
import app.wallpaper2.WallpaperSections;
import category.CategoryInfo;
import wallpaper.WallpaperLoader;

/**
 * The live-wallpaper tab's page: the make-your-own and picture-motion entries, then the live
 * wallpapers of the store's server, two to a row.
 */
public class LiveWallpaperFeedView extends FrameLayout {
    final WallpaperSections sections = new WallpaperSections();
    final WallpaperGridAdapter adapter;
    final RecyclerView list;

    public LiveWallpaperFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sections.setShowEditItem(true);
        sections.setShowPicMotionItem(true);
        sections.hideVideoItem();
        // Rebuilding here gives the adapter the entry sections before any wallpapers arrive.
        sections.rebuildSections();
        adapter = new WallpaperGridAdapter(context, sections);
        GridLayoutManager layout = new GridLayoutManager(context, 2);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Horizontal lists and header titles fill both columns, and every other section
                // takes one, so wallpapers sit two to a row.
                int type = sections.getSections().get(position).type;
                return type == WallpaperSections.SectionItem.TYPE_HORIZONTAL_LIST
                        || type == WallpaperSections.SectionItem.TYPE_HEADER_TITLE ? 2 : 1;
            }
        });
        list = new RecyclerView(context);
        list.setLayoutManager(layout);
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Fetches the live wallpapers off the main thread and shows them; unreachable, the list stays empty. */
    public void loadData() {
        WallpaperLoader.load(getContext(), new WallpaperLoader.Callback() {
            @Override
            public void onDataLoaded(ArrayList<WallpaperItem> items, ArrayList<CategoryInfo> categories) {
                setData(items, categories);
            }

            @Override
            public void onDataUpdated(ArrayList<WallpaperItem> items, ArrayList<CategoryInfo> categories) {
                setData(items, categories);
            }
        });
    }

    /** Shows items in their order (the categories are listed by LiveWallpaperActivity's other tab). */
    public void setData(ArrayList<WallpaperItem> items, ArrayList<CategoryInfo> categories) {
        // The items are copied, so later changes to the caller's list do not reach the sections.
        // The categories are not used here.
        sections.setWallpapers(new ArrayList<>(items));
        // rebuildSections must run before notifyDataSetChanged, since both the adapter and the
        // span lookup read the rebuilt sections.
        sections.rebuildSections();
        adapter.notifyDataSetChanged();
    }
}
