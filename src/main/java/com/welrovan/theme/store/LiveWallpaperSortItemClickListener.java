/*
 * Handles a pick in the live wallpaper sort dialog by mapping the row position to its sort code.
 * It saves the code under the same file and key names the dialog reads, and re-sorts the
 * activity's wallpaper list in place. It then pushes the list to the view and closes the dialog.
 */
package com.welrovan.theme.store;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import v3.PreferenceHelper;

final class LiveWallpaperSortItemClickListener implements AdapterView.OnItemClickListener {
	final LiveWallpaperActivity activity;
	final int[]  values;
	
	final AlertDialog   dialog;
	
	LiveWallpaperSortItemClickListener(LiveWallpaperActivity activity, int[] values,
	                                         AlertDialog dialog) {
		this.activity = activity;
		this.values = values;
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemClick (AdapterView<?> adapterView, View view, int position, long id) {
	   int value = this.values[position];
		PreferenceHelper pref = PreferenceHelper.getInstance(activity);
		
		pref.putInt( value, "store_pref_file", "live_wallpaper_sort" );
		pref.apply();
		LiveWallpaperActivity.sortWallpapers(activity, activity.wallpaperItems, value);
		activity.wallpaperView.setData(activity.wallpaperItems, activity.categoryItems);
		this.dialog.dismiss();
	  }
}
