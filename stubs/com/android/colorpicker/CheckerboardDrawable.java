package com.android.colorpicker;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Stand-in for the colour-picker library's swatch background: a grey checkerboard of squares of the given size. */
public class CheckerboardDrawable extends Drawable {
    private final int mSize;
    private final Paint mPaint = new Paint();

    public CheckerboardDrawable(int size) {
        mSize = Math.max(1, size);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        for (int y = bounds.top, row = 0; y < bounds.bottom; y += mSize, row++) {
            for (int x = bounds.left, col = 0; x < bounds.right; x += mSize, col++) {
                mPaint.setColor((row + col) % 2 == 0 ? 0xffffffff : 0xffcccccc);
                canvas.drawRect(x, y, Math.min(x + mSize, bounds.right), Math.min(y + mSize, bounds.bottom), mPaint);
            }
        }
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
        return PixelFormat.OPAQUE;
    }
}
