package com.welrovan.theme.store;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import v3.PreferenceHelper;

/**
 * Stores the picked live wallpaper sort value, re-sorts the current list with it, and closes the
 * dialog.
 */
final class LiveWallpaperSortItemClickListener implements AdapterView.OnItemClickListener {
	final LiveWallpaperActivity activity;
	final int[]  values;
	
	final AlertDialog   dialog;
	
	LiveWallpaperSortItemClickListener(LiveWallpaperActivity director, int[] values,
	                                         AlertDialog dialog) {
		this.activity = director;
		this.values = values;
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemClick (AdapterView<?> av, View view, int pos, long time) {
	   int value = this.values[pos];
		LiveWallpaperActivity director = this.activity;
		PreferenceHelper pref = PreferenceHelper.getInstance(director);
		
		pref.putInt( value, "store_pref_file", "live_wallpaper_sort" );
		pref.apply();
		// Sorts with the picked value directly rather than rereading the preference.
		LiveWallpaperActivity.sortWallpapers(director, director.wallpaperItems, value);
		director.wallpaperView.setData(director.wallpaperItems, director.categoryItems);
		this.dialog.dismiss();
	  }
}
