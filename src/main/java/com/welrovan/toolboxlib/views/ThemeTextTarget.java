/*
 * Glide target that shows a loaded drawable as the background of a theme item's TextView rather
 * than as its content. A failed load or a clear changes nothing, so the view keeps its previous
 * background.
 */
package com.welrovan.toolboxlib.views;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomViewTarget;

import com.bumptech.glide.request.transition.Transition;

import toolboxbinding.ToolboxThemeItemBinding;

public final class ThemeTextTarget extends CustomViewTarget<TextView, Drawable> {
    final ToolboxThemeItemBinding binding;

    ThemeTextTarget(ToolboxThemeItemBinding toolboxThemeItemBinding, TextView textView) {
        super(textView);
        this.binding = toolboxThemeItemBinding;
    }

    @Override
    protected final void onResourceCleared(Drawable placeholder) {
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        // getView() returns the TextView given to the constructor.
        getView().setBackgroundDrawable(drawable);
    }
}
