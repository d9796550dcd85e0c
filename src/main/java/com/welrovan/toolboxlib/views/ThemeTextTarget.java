package com.welrovan.toolboxlib.views;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import d1.d;

import e1.f_2;

import toolboxbinding.ToolboxThemeItemBinding;

/**
 * Shows the loaded Drawable as the text view's background. onLoadFailed does nothing, so a failed
 * load leaves the current background in place.
 */
public final class ThemeTextTarget extends d {
    final ToolboxThemeItemBinding binding;

    ThemeTextTarget(ToolboxThemeItemBinding toolboxThemeItemBinding, TextView textView) {
        super(textView);
        this.binding = toolboxThemeItemBinding;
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
