package com.liveeffectlib.views;

import android.content.Context;
import android.util.AttributeSet;

import com.welrovan.theme.store.util.RoundRectImageView;

/** An image view whose picture is clipped to rounded corners. */
public class RoundImageView extends RoundRectImageView {
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels: 8 at density 1, 24 at density 3. Both radii are the same.
        int radius = Math.round(8 * getResources().getDisplayMetrics().density);
        setCornerRadius(radius, radius);
    }
}
