/*
 * Opens the live wallpaper sort dialog. It lists the sort entries and checks the current choice,
 * read from live_wallpaper_sort in store_pref_file (default 0). A tap on a row is handled by
 * LiveWallpaperSortItemClickListener.
 */
package com.welrovan.theme.store;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;

final class LiveWallpaperSortDialogListener implements View.OnClickListener {
	final LiveWallpaperActivity activity;
	
	LiveWallpaperSortDialogListener(LiveWallpaperActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick (View v) {
		AlertDialog.Builder dialog
		     = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog );
		dialog.setTitle( com.model.creative.launcher.R.string.live_wallpaper_sort_title );
		
		// Sort codes by position: entry i of the string array maps to code i, and these codes are
		// what sortWallpapers receives.
		int[] values = new int[] { 0, 1, 2 };
		String[] items = activity.getResources().getStringArray( com.model.creative.launcher.R.array.live_wallpaper_sort_entries );
		SharedPreferences prefs = activity.getSharedPreferences( "store_pref_file", 0 );
		
		int selectedValue = prefs.getInt( "live_wallpaper_sort", 0 );
		LiveWallpaperSortAdapter adapter
		   = new LiveWallpaperSortAdapter(activity, values, selectedValue, items);
		ListView listView = new ListView(activity);
		listView.setLayoutParams(new ViewGroup.LayoutParams(
		            ViewGroup.LayoutParams.MATCH_PARENT,
		            ViewGroup.LayoutParams.MATCH_PARENT
		                   ));
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		
		AlertDialog shownDialog = dialog.setView(listView).show();
		// The item click listener is attached after show() because it needs the shown AlertDialog
		// in order to dismiss it.
		listView.setOnItemClickListener(new LiveWallpaperSortItemClickListener(activity, values, shownDialog));
	}
}
