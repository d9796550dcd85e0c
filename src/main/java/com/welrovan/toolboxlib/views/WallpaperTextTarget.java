package com.welrovan.toolboxlib.views;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import d1.d;

import e1.f_2;

import toolboxbinding.ToolboxWallpaperHolderBinding;

/**
 * Uses the loaded Drawable as the holder text view's background. A failed load changes nothing,
 * and a resource that is not a Drawable makes the cast throw.
 */
public final class WallpaperTextTarget extends d {
    final ToolboxWallpaperHolderBinding binding;

    WallpaperTextTarget(ToolboxWallpaperHolderBinding toolboxWallpaperHolderBinding, TextView textView) {
        super(textView);
        this.binding = toolboxWallpaperHolderBinding;
    }

    @Override
    protected final void a() {
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object obj, f_2 transition) {
        Drawable drawable = (Drawable) obj;
        this.binding.textView.setBackgroundDrawable(drawable);
    }
}
