/*
 * Draws a blurred wallpaper bitmap stretched over the drawable's bounds and clipped to a rounded
 * rectangle. The bitmap is fetched from BlurWallpaperProvider on every draw, and alpha and color
 * filter go to a single Paint.
 */
package com.model.creative.launcher.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** The blurred wallpaper drawn in the drawable's bounds with rounded corners of the given radius. */
public class BlurDrawable extends Drawable {
    private final BlurWallpaperProvider mProvider;
    private final float mRadius;
    /**
     * Bitmap filtering smooths the stretch of the small bitmap, which is what makes it look
     * blurred; anti-aliasing softens the clipped corners.
     */
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public BlurDrawable(BlurWallpaperProvider provider, float radius, int type) {
        mProvider = provider;
        mRadius = radius;
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap wallpaper = mProvider == null ? null : mProvider.getBlurredWallpaper();
        if (wallpaper == null) {
            return;
        }
        // Saving and restoring to this count keeps the rounded clip from affecting whatever the
        // canvas draws next.
        int save = canvas.save();
        android.graphics.Path clip = new android.graphics.Path();
        clip.addRoundRect(new RectF(getBounds()), mRadius, mRadius, android.graphics.Path.Direction.CW);
        canvas.clipPath(clip);
        // A null source rectangle scales the whole bitmap to the bounds.
        canvas.drawBitmap(wallpaper, null, getBounds(), mPaint);
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
