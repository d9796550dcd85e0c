package com.welrovan.theme.store;

import android.content.SharedPreferences;

import com.liveeffectlib.search.SearchActivity;
import com.liveeffectlib.wallpaper.WallpaperItem;

import java.util.ArrayList;

import category.CategoryInfo;
import wallpaper.WallpaperLoader;

/**
 * Both callbacks rebuild the activity's wallpaper and category lists, prepare and sort the
 * wallpapers, then hand both lists to the wallpaper view.
 */
final class LiveWallpaperDataListener implements WallpaperLoader.Callback {
	final LiveWallpaperActivity activity;

	LiveWallpaperDataListener(LiveWallpaperActivity director) {
		this.activity = director;
	}
	
	@Override
	public final void onDataLoaded(ArrayList<WallpaperItem> resources,
	                          ArrayList<CategoryInfo> categoryInfos) {
			LiveWallpaperActivity director = this.activity;
			
			// Clearing first keeps a repeated load from appending duplicates to the existing
			// lists.
			director.wallpaperItems.clear();
			director.categoryItems.clear();
			director.wallpaperItems.addAll(resources);
			SearchActivity.prepareList(director.wallpaperItems);
			
			director.categoryItems.addAll(categoryInfos);
			
			SharedPreferences prefs = director.getSharedPreferences(
			                     "store_pref_file", 0
			                   );
			int selectedValue = prefs.getInt( "live_wallpaper_sort", 0 );
			// Sorts by the stored live_wallpaper_sort value (default 0), so a fresh load matches
			// the order last picked in the sort dialog.
			LiveWallpaperActivity.sortWallpapers(director, director.wallpaperItems, selectedValue);
			
			director.wallpaperView.setData(director.wallpaperItems, director.categoryItems);
	}
	
	/**
	 * Same steps as onDataLoaded.
	 */
	@Override
	public final void onDataUpdated(ArrayList<WallpaperItem> resources,
	                          ArrayList<CategoryInfo> categoryInfos) {
			LiveWallpaperActivity director = this.activity;
			
			director.wallpaperItems.clear();
			director.categoryItems.clear();
			director.wallpaperItems.addAll(resources);
			SearchActivity.prepareList(director.wallpaperItems);
			
			director.categoryItems.addAll(categoryInfos);
			
			SharedPreferences prefs = director.getSharedPreferences(
						 "store_pref_file", 0
					   );
			int selectedValue = prefs.getInt( "live_wallpaper_sort", 0 );
			LiveWallpaperActivity.sortWallpapers(director, director.wallpaperItems, selectedValue);
			
			director.wallpaperView.setData(director.wallpaperItems, director.categoryItems);
	}
}
