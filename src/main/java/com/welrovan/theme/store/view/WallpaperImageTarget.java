/*
 * Glide target that puts the loaded drawable into an item's ImageView, then gives the item's root
 * view the wallpaper_feed_item_bg background, read through the feed view's resources. The
 * background changes only after a successful load; a failed load leaves the root as it was.
 */
package com.welrovan.theme.store.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.model.creative.launcher.R;

import databinding.WallpaperFeedItemViewBinding;

public final class WallpaperImageTarget extends DrawableImageViewTarget {
    final WallpaperFeedView feedView;
    final WallpaperFeedItemViewBinding holder;

    WallpaperImageTarget(WallpaperFeedView feedView, WallpaperFeedItemViewBinding holder, ImageView imageView) {
        super(imageView);
        this.feedView = feedView;
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        super.onResourceReady(resource, transition);
        // feedView is a View here and is used only for its Resources.
        View view = feedView;
        holder.getRoot().setBackgroundDrawable(view.getResources().getDrawable(R.drawable.wallpaper_feed_item_bg));
    }
}
