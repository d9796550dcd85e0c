/*
 * Shows the store's live wallpapers as a grid in one tab and their category names as a list in the
 * other. The wallpaper and category lists are filled by the loader's listener, sorted by
 * sortWallpapers and shared with the grid. switchTab decides which view is visible and rebuilds
 * the category adapter. showCategory puts a filtered copy into the same grid. The tab, sort and
 * data listeners each get this activity and act through these members.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.creative.launcher.R;
import com.welrovan.theme.store.view.LiveWallpaperFeedView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import category.CategoryInfo;
import wallpaper.WallpaperLoader;

/**
 * All live wallpapers of the store in two tabs: the wallpapers, sorted by the option stored as
 * live_wallpaper_sort in store_pref_file (0 most liked, 1 new first, 2 by name) and re-sorted from
 * the sort dialog; and their categories, a tapped one listing its wallpapers.
 */
public class LiveWallpaperActivity extends AppCompatActivity {
    /**
     * The grid is handed this same list object in switchTab(0), so it shows whatever the list
     * holds when setData is called.
     */
    final ArrayList<WallpaperItem> wallpaperItems = new ArrayList<>();
    /**
     * Its order is also the category list's row order, and the item click listener relies on that
     * to turn a row position into a category.
     */
    final ArrayList<CategoryInfo> categoryItems = new ArrayList<>();
    LiveWallpaperFeedView wallpaperView;
    ListView categoryView;
    RippleView[] tabs;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveWallpaperActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_wallpaper_tab_activity);
        wallpaperView = findViewById(R.id.live_wallpaper_view);
        categoryView = findViewById(R.id.live_category_list);
        tabs = new RippleView[] {findViewById(R.id.live_tab_wallpapers), findViewById(R.id.live_tab_categories)};
        tabs[0].setOnRippleListener(new LiveWallpaperTabZeroListener(this));
        tabs[1].setOnRippleListener(new LiveWallpaperTabOneListener(this));
        findViewById(R.id.live_sort).setOnClickListener(new LiveWallpaperSortDialogListener(this));
        // Maps a row back to categoryItems by index, which holds only while categoryItems has not
        // changed since switchTab(1) built the adapter.
        categoryView.setOnItemClickListener((parent, view, position, id) -> showCategory(categoryItems.get(position).name));
        // Runs before the loader starts, so the grid first gets the two lists in whatever state
        // they are in at this point.
        switchTab(0);
        WallpaperLoader.load(this, new LiveWallpaperDataListener(this));
    }

    /** Sorts list in place by option; an unknown option keeps the order. */
    static void sortWallpapers(LiveWallpaperActivity activity, ArrayList<WallpaperItem> list, int option) {
        // Collections.sort is stable, so items that compare equal keep their previous relative
        // order.
        Comparator<WallpaperItem> order;
        if (option == 0) {
            // Sorts by like count, highest first; counts 3, 10 and 7 become 10, 7, 3.
            order = (a, b) -> Integer.compare(b.getLikeCount(), a.getLikeCount());
        } else if (option == 1) {
            // Reversing the operands puts items with a badge (true) before those without.
            order = (a, b) -> Boolean.compare(b.hasBadge(), a.hasBadge());
        } else if (option == 2) {
            order = (a, b) -> a.getName().compareToIgnoreCase(b.getName());
        } else {
            return;
        }
        Collections.sort(list, order);
    }

    /** Shows tab 0 (all the wallpapers) or tab 1 (the categories). */
    void switchTab(int tab) {
        // Any tab other than 0 or 1 deselects both tabs and hides both views.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == tab);
        }
        // Resets the grid to the full list each time, which also undoes a category filter from
        // showCategory.
        if (tab == 0) wallpaperView.setData(wallpaperItems, categoryItems);
        wallpaperView.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        categoryView.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        if (tab == 1) {
            ArrayList<String> names = new ArrayList<>();
            for (CategoryInfo category : categoryItems) {
                names.add(category.name);
            }
            // A new adapter is built on each switch, so the rows always follow the current
            // categoryItems.
            categoryView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        }
    }

    /** A tapped category: its live wallpapers in the wallpaper grid. */
    void showCategory(String category) {
        // Builds a new list, so the full wallpaperItems list is left unchanged for the next
        // switchTab(0).
        ArrayList<WallpaperItem> items = new ArrayList<>();
        for (WallpaperItem item : wallpaperItems) {
            // TextUtils.equals also matches when both values are null, so a null category picks up
            // items that have no category.
            if (TextUtils.equals(item.getCategory(), category)) items.add(item);
        }
        wallpaperView.setData(items, categoryItems);
        wallpaperView.setVisibility(View.VISIBLE);
        // The category tab stays marked as selected while its filtered grid is shown.
        categoryView.setVisibility(View.GONE);
    }
}
