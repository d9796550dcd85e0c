/*
 * Switches the store's tab host when a bottom radio button is checked. It records the chosen tab
 * tag under pref_last_display_tab in store_pref_file.
 */
package com.welrovan.theme.store;

import android.widget.RadioGroup;

import com.model.creative.launcher.R;

import v3.PreferenceHelper;

final class StoreTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final KKStoreTabHostActivity.TabController owner;
	
	StoreTabCheckedListener(KKStoreTabHostActivity.TabController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int id) {
		String tag = null;
		// Only the theme and wallpaper tabs set the toolbar title; MINE and LIVE_WALLPAPER keep
		// the previous title. An unrecognized id leaves tag null, so nothing is switched or saved.
		if (id == R.id.rabt_tab_theme) {
			owner.activity.toolbar.setTitle(R.string.store_title_theme);
			tag = "THEME";
			owner.activity.tabHost.setCurrentTabByTag(tag);
		} else if (id == R.id.rabt_tab_wallpaper) {
			owner.activity.toolbar.setTitle(R.string.store_title_wallpaper);
			tag = "WALLPAPER";
			owner.activity.tabHost.setCurrentTabByTag(tag);
		} else if (id == R.id.rabt_tab_mine) {
			tag = "MINE";
			owner.activity.tabHost.setCurrentTabByTag(tag);
		} else if (id == R.id.rabt_tab_dynamic) {
			tag = "LIVE_WALLPAPER";
			owner.activity.tabHost.setCurrentTabByTag(tag);
		}
		// remember the last shown tab
		if (tag != null)
			PreferenceHelper.getInstance(owner.activity).putString(
		      	"store_pref_file", "pref_last_display_tab", tag
			      );
	}
}
