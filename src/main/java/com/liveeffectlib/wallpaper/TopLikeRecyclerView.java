/*
 * Lays out the top wallpapers in one horizontal row that is not reversed. setItems passes a new
 * list straight to the adapter made in the constructor.
 */
package com.liveeffectlib.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.wallpaper2.TopWallpaperAdapter;

/** The horizontal strip of the most liked live wallpapers. */
public class TopLikeRecyclerView extends RecyclerView {
    /**
     * Kept as a typed field so setItems can reach setTopItems without casting getAdapter().
     */
    private final TopWallpaperAdapter adapter;

    public TopLikeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        adapter = new TopWallpaperAdapter(context);
        setAdapter(adapter);
    }

    public void setItems(ArrayList<WallpaperItem> items) {
        adapter.setTopItems(items);
    }
}
