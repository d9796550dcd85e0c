/*
 * Shows the wallpapers handed over in the intent as a two-column grid, under the caller's title.
 * The screen is built in code with no layout file.
 */
package com.liveeffectlib.wallpaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper2.WallpaperGridAdapter;
import app.wallpaper2.WallpaperSections;

/** A full list of live wallpapers (extra_wallpaper_items) under a title (extra_title). */
public class WallpaperListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("extra_title"));
        WallpaperSections sections = new WallpaperSections();
        sections.setWallpapers(getIntent().getParcelableArrayListExtra("extra_wallpaper_items"));
        // Sections are built from the list before the adapter is made, so the adapter has them
        // from the start.
        sections.rebuildSections();
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(new WallpaperGridAdapter(this, sections));
        setContentView(list);
    }
}
