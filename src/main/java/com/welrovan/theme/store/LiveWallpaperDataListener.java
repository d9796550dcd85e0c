/*
 * Receives wallpaper loader results for LiveWallpaperActivity and rebuilds its lists in place.
 * Both callbacks do the same work. They clear the wallpaper and category lists, refill them, and
 * run SearchActivity.prepareList on the wallpapers. They then sort by the code saved under
 * live_wallpaper_sort in store_pref_file (default 0) and hand both lists to the wallpaper view.
 * The sort dialog saves its choice under that same key, so freshly loaded data keeps the chosen
 * order.
 */
package com.welrovan.theme.store;

import android.content.SharedPreferences;

import com.liveeffectlib.search.SearchActivity;
import com.liveeffectlib.wallpaper.WallpaperItem;

import java.util.ArrayList;

import category.CategoryInfo;
import wallpaper.WallpaperLoader;

final class LiveWallpaperDataListener implements WallpaperLoader.Callback {
	final LiveWallpaperActivity activity;

	LiveWallpaperDataListener(LiveWallpaperActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDataLoaded(ArrayList<WallpaperItem> resources,
	                          ArrayList<CategoryInfo> categoryInfos) {
			// The lists are cleared and refilled rather than replaced, so every holder of these
			// list objects sees the new contents.
			activity.wallpaperItems.clear();
			activity.categoryItems.clear();
			activity.wallpaperItems.addAll(resources);
			SearchActivity.prepareList(activity.wallpaperItems);
			
			activity.categoryItems.addAll(categoryInfos);
			
			SharedPreferences prefs = activity.getSharedPreferences(
			                     "store_pref_file", 0
			                   );
			int selectedValue = prefs.getInt( "live_wallpaper_sort", 0 );
			LiveWallpaperActivity.sortWallpapers(activity, activity.wallpaperItems, selectedValue);
			
			activity.wallpaperView.setData(activity.wallpaperItems, activity.categoryItems);
	}
	
	@Override
	public final void onDataUpdated(ArrayList<WallpaperItem> resources,
	                          ArrayList<CategoryInfo> categoryInfos) {
			activity.wallpaperItems.clear();
			activity.categoryItems.clear();
			activity.wallpaperItems.addAll(resources);
			SearchActivity.prepareList(activity.wallpaperItems);
			
			activity.categoryItems.addAll(categoryInfos);
			
			SharedPreferences prefs = activity.getSharedPreferences(
						 "store_pref_file", 0
					   );
			int selectedValue = prefs.getInt( "live_wallpaper_sort", 0 );
			LiveWallpaperActivity.sortWallpapers(activity, activity.wallpaperItems, selectedValue);
			
			activity.wallpaperView.setData(activity.wallpaperItems, activity.categoryItems);
	}
}
