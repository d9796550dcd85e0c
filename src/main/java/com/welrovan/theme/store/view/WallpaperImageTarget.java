package com.welrovan.theme.store.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import d1.e;

import e1.f_2;

import storebinding.WallpaperFeedItemBinding;

/**
 * Image target for a wallpaper feed item; the item's root gets its background changed only after
 * the image has loaded.
 */
public final class WallpaperImageTarget extends e {
    final WallpaperFeedView feedView;
    final WallpaperFeedItemBinding holder;

    WallpaperImageTarget(WallpaperFeedView feedView, WallpaperFeedItemBinding holder, ImageView imageView) {
        super(imageView);
        this.feedView = feedView;
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Object obj, f_2 transition) {
        // The cast assumes the loaded resource is a Drawable; any other type throws
        // ClassCastException.
        super.onResourceReady((Drawable) obj, transition);
        View view = feedView;
        view.getContext();
        holder.root.setBackgroundDrawable(view.getResources().getDrawable(2131231069));
    }
}
