/*
 * Shows the user's liked wallpapers in a two-column grid. The adapter and this view share one
 * sections object, so loadData fills that object and then tells the adapter.
 */
package com.liveeffectlib.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper2.WallpaperGridAdapter;
import app.wallpaper2.WallpaperSections;
import x3.WallpaperDatabase;

/** The live wallpapers I liked, latest like first, two to a row; a tile opens its preview. */
public class MineWallpaperRecyclerView extends RecyclerView {
    final WallpaperSections sections = new WallpaperSections();

    public MineWallpaperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 2));
        setAdapter(new WallpaperGridAdapter(context, sections));
    }

    public void loadData() {
        // The list is set, its sections are rebuilt, and then the adapter is told, in that order,
        // because the adapter reads this same sections object.
        sections.setWallpapers(WallpaperDatabase.getLiked(getContext()));
        sections.rebuildSections();
        getAdapter().notifyDataSetChanged();
    }
}
