/*
 * Saves the picked sort code for the latest-themes list under theme_latest_sort in
 * store_pref_file, then closes the dialog.
 */
package com.welrovan.theme.store;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import v3.PreferenceHelper;

final class ThemeLatestSortClickListener implements AdapterView.OnItemClickListener {
	final ThemeTabActivity activity;
	final int[]  values;
	final Dialog   dialog;
	
	ThemeLatestSortClickListener(ThemeTabActivity activity, int[] values, AlertDialog dialog) {
		this.activity = activity;
		this.values = values;
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		int selectedValue = this.values[position];
		PreferenceHelper pref = PreferenceHelper.getInstance(activity);
		pref.putInt(selectedValue, "store_pref_file", "theme_latest_sort");
		pref.apply("store_pref_file");
		// Only a current ThemeLatestView is reloaded at once; with any other current view, or
		// none, only the saved preference changes.
		if(activity.currentView != null && activity.currentView instanceof ThemeLatestView)
		 activity.currentView.reload();
		this.dialog.dismiss();
	}
}
