package com.liveeffectlib.search;

import com.liveeffectlib.wallpaper.WallpaperItem;

import java.util.ArrayList;

/** The live-wallpaper search: the wallpapers it searches, kept as the store's list last loaded. */
public final class SearchActivity {
    static final ArrayList<WallpaperItem> searchList = new ArrayList<>();

    /** Takes the loaded list as the one a search looks in. */
    public static void prepareList(ArrayList<WallpaperItem> items) {
        // Clearing first replaces any earlier list; addAll copies the elements, so later changes
        // to the caller's list don't reach it.
        searchList.clear();
        searchList.addAll(items);
    }
}
