/*
 * Ignores the package name it is called back with and posts ThemeApplyUiRunnable through
 * runOnUiThread, so updateApplyState runs on the main thread.
 */
package com.welrovan.theme.store;

import callback.BackCallback;

final class ThemeApplyCallback implements BackCallback {
	final ThemeApplyActivity activity;
	
	ThemeApplyCallback(ThemeApplyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void back(String packageName){
		ThemeApplyUiRunnable uiRunnable = new ThemeApplyUiRunnable(this);
		this.activity.runOnUiThread(uiRunnable);
	}
}
