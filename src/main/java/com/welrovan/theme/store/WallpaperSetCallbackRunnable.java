/*
 * Delivers a finished wallpaper-set task's result. It reaches the owning task's callback through
 * the result handler and calls onResult, doing nothing when no callback is set.
 */
package com.welrovan.theme.store;

final class WallpaperSetCallbackRunnable implements Runnable {
	final WallpaperSetActivity.SetWallpaperTask.ResultHandler holder;
	
	WallpaperSetCallbackRunnable(WallpaperSetActivity.SetWallpaperTask.ResultHandler handler) {
		this.holder = handler;
	}
	
	@Override
	public final void run() {
		WallpaperSetActivity.SetWallpaperTask owner = this.holder.owner;
		WallpaperSetActivity.ResultCallback callback = owner.callback;
		if(callback == null) return;
		callback.onResult();
	}
}
