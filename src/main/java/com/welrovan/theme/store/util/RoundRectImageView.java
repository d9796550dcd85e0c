/*
 * Draws its image inside a rounded-rectangle path, which is rebuilt whenever the size changes or
 * updateShape is called.
 */
package com.welrovan.theme.store.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image clipped to a rounded rectangle; updateShape() takes a new corner radius in. */
public class RoundRectImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private int radiusX;
    private int radiusY;

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the radii. Call updateShape afterwards, or wait for a size change, for the clip
     * to use them.
     */
    public void setCornerRadius(int radiusX, int radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    public void updateShape() {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radiusX, radiusY, Path.Direction.CW);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShape();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping before super.onDraw makes the image itself draw inside the rounded path.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
