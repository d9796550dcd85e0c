/*
 * Image-load callback for one wallpaper preview page. On success it starts the set-wallpaper
 * coroutine with the drawable, marks the item loaded and hides its loading view. A failure does
 * nothing, so the loading view stays visible.
 */
package com.welrovan.theme.store;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.welrovan.theme.store.view.WallpaperPreviewItemView;

import imageload.ImageCallback;

public final class WallpaperPreviewCallback implements ImageCallback<Drawable> {
	final WallpaperPreviewItemView preview;
	
	WallpaperPreviewCallback(WallpaperPreviewItemView view) {
		this.preview = view;
	}
	
	@Override
	public final void onLoaded(Object resource) {
		Drawable drawable = (Drawable) resource;
		WallpaperPreviewItemView view = this.preview;
		// The view's context must be a WallpaperDetailPagerActivity, or this cast throws.
		PreviewWallpaperSetCoroutineKt.runPreviewSetWallpaperCoroutine((WallpaperDetailPagerActivity) view.getContext(), drawable, view);
		view.markLoaded();
		view.getBinding().loadingView.setVisibility(View.GONE);
	}
	
	@Override
	public final void onFailed() { }
}
