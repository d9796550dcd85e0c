package com.welrovan.theme.store.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import databinding.WallpaperFeedItemViewBinding;

/**
 * Image target for a wallpaper feed item; the item's root gets its background changed only after
 * the image has loaded.
 */
public final class WallpaperImageTarget extends DrawableImageViewTarget {
    final WallpaperFeedView feedView;
    final WallpaperFeedItemViewBinding holder;

    WallpaperImageTarget(WallpaperFeedView feedView, WallpaperFeedItemViewBinding holder, ImageView imageView) {
        super(imageView);
        this.feedView = feedView;
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Drawable obj, Transition<? super Drawable> transition) {
        super.onResourceReady(obj, transition);
        View view = feedView;
        view.getContext();
        holder.getRoot().setBackgroundDrawable(view.getResources().getDrawable(2131231069));
    }
}
