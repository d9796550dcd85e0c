/*
 * Applies the ThemeApplyActivity's theme once it is no longer busy, re-posting itself every 500 ms
 * until then. If the theme is not yet applied, it broadcasts the app's ACTION_APPLY_THEME, limited
 * to this package. The broadcast carries the package, name, bean and list position that
 * MineThemeReceiver and MineThemeTabReceiver read.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.view.View;

import bean.ThemeBean;

final class ThemeApplyRunnable implements Runnable {
	final ThemeApplyActivity activity;
	final int position;
	
	ThemeApplyRunnable(ThemeApplyActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final void run() {
		ThemeBean theme = activity.themeBean;
		if(activity.isThemeBusy(theme.packageName)) {
			// check again later until the theme can be applied
			activity.waitingApply = true;
			View v  =  activity.getWindow().getDecorView();
			v.getHandler().postDelayed(this, 500L );
		} else {
			activity.waitingApply = false;
			
			try {
				if(!theme.applied) {
					Intent intent = new Intent(activity.getPackageName() + ".ACTION_APPLY_THEME");
					intent.putExtra("EXTRA_THEME_PKG", theme.packageName);
					intent.putExtra("EXTRA_THEME_NAME", theme.name);
					intent.setPackage(activity.getPackageName());
					intent.putExtra("theme_data", activity.themeBean);
					intent.putExtra("position", position);
					activity.sendBroadcast(intent);
				}
				
				// applied is set even when the broadcast was skipped. An exception is only logged,
				// and the apply state is refreshed in every case.
				theme.applied = true;
			} catch(Exception exception) {
				MobclickThemeReceiver.logException(activity, "applyTheme_run_ex");
			}
			
			activity.updateApplyState();
		}
	}
}
