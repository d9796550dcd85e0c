/*
 * Ripple callback that tells the held LiveWallpaperActivity to switch to tab index 0.
 */
package com.welrovan.theme.store;

final class LiveWallpaperTabZeroListener implements RippleView.OnRippleListener {
	final LiveWallpaperActivity activity;
	
	LiveWallpaperTabZeroListener(LiveWallpaperActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void  onRipple(RippleView rippleView) {
		this.activity.switchTab(0);
	}
}
