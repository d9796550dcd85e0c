package com.welrovan.theme.store;

import android.content.Intent;
import android.view.View;

import bean.ThemeBean;

/**
 * Applies the activity's theme once it is no longer busy, reposting itself every 500 ms until
 * then.
 */
final class ThemeApplyRunnable implements Runnable {
	final ThemeApplyActivity activity;
	final int position;
	
	ThemeApplyRunnable(ThemeApplyActivity director, int position) {
		this.activity = director;
		this.position = position;
	}
	
	@Override
	public final void run() {
		ThemeApplyActivity director = this.activity;
		int position = this.position;
		ThemeBean theme = director.themeBean;
		if(director.isThemeBusy(theme.packageName)) {
			// check again later until the theme can be applied
			director.waitingApply = true;
			View v  =  director.getWindow().getDecorView();
			v.getHandler().postDelayed(this, 500L );
		} else {
			director.waitingApply = false;
			
			try {
				// The apply broadcast is sent only for a theme not yet applied. An already applied
				// theme just refreshes the UI state.
				if(!theme.applied) {
					Intent intent = new Intent(director.getPackageName() + ".ACTION_APPLY_THEME");
					intent.putExtra("EXTRA_THEME_PKG", theme.packageName);
					intent.putExtra("EXTRA_THEME_NAME", theme.name);
					intent.setPackage(director.getPackageName());
					intent.putExtra("theme_data", director.themeBean);
					intent.putExtra("position", position);
					director.sendBroadcast(intent);
				}
				
				theme.applied = true;
			} catch(Exception exception) {
				// Failures are logged, and updateApplyState still runs afterwards.
				MobclickThemeReceiver.logException(director, "applyTheme_run_ex");
			}
			
			director.updateApplyState();
		}
	}
}
