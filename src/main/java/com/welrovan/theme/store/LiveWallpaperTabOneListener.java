/*
 * Ripple callback that tells the held LiveWallpaperActivity to switch to tab index 1.
 */
package com.welrovan.theme.store;

final class LiveWallpaperTabOneListener implements RippleView.OnRippleListener {
	final LiveWallpaperActivity activity;
	
	LiveWallpaperTabOneListener(LiveWallpaperActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRipple(RippleView rippleView) {
		this.activity.switchTab(1);
	}
}
