/*
 * Glide target that shows a loaded drawable as the background of a wallpaper item's TextView
 * rather than as its content. A failed load or a clear changes nothing, so the view keeps its
 * previous background.
 */
package com.welrovan.toolboxlib.views;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomViewTarget;

import com.bumptech.glide.request.transition.Transition;

import toolboxbinding.ToolboxWallpaperItemBinding;

public final class WallpaperTextTarget extends CustomViewTarget<TextView, Drawable> {
    final ToolboxWallpaperItemBinding binding;

    WallpaperTextTarget(ToolboxWallpaperItemBinding toolboxWallpaperHolderBinding, TextView textView) {
        super(textView);
        this.binding = toolboxWallpaperHolderBinding;
    }

    @Override
    protected final void onResourceCleared(Drawable placeholder) {
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        // getView() returns the TextView given to the constructor, and each new load replaces its
        // background.
        getView().setBackgroundDrawable(drawable);
    }
}
