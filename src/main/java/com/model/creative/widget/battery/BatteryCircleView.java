/*
 * Draws a circular progress ring: a translucent grey full circle as the track, a coloured arc over
 * it whose sweep is the progress value in degrees starting at twelve o'clock, and a bitmap icon
 * inside the ring. onSizeChanged computes the ring and icon rectangles that onDraw uses, so
 * drawing relies on a size change having happened first, and setProgress redraws at once.
 */
package com.model.creative.widget.battery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.model.creative.launcher.R;

/**
 * Circular progress ring with an icon drawn in its centre.
 */
public class BatteryCircleView extends View {

    private float progress;
    /**
     * Default stroke width in pixels; it sets the ring thickness and, as of the last size change,
     * the ring's inset from the padding.
     */
    private float strokeWidth = 20;
    private RectF arcRect;
    RectF iconRect = new RectF();

    private Paint paint;

    public BatteryCircleView(Context context, AttributeSet attr) {
        super(context, attr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_boost_internal);
        iconFilter = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Progress is a sweep angle in degrees, so 360 closes the ring and 90 fills a quarter
     * clockwise from the top.
     */
    public final void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public final void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    private Bitmap iconBitmap;
    private PorterDuffColorFilter iconFilter;

    // When set, the icon is tinted white
    public boolean tintIcon = false;

    @Override
    protected final void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Clears the icon tint left from the previous draw so the ring colours are not filtered
        // white.
        paint.setColorFilter(null);

        // Background ring
        paint.setColor(0x80cccccc);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        canvas.drawArc(arcRect, -90, 360, false, paint);

        // Progress arc
        if (progress >= 180) {
            paint.setColor(0xff35c759);
        } else {
            paint.setColor(0xffffe373);
        }

        canvas.drawArc(arcRect, -90, progress, false, paint);

        paint.setStrokeWidth(0);

        if (tintIcon) {
            paint.setColorFilter(iconFilter);
        } else {
            paint.setColorFilter(null);
        }

        canvas.drawBitmap(iconBitmap, null, iconRect, paint);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {

        getPaddingLeft();
        getMeasuredWidth();
        getMeasuredHeight();

        float arc_left;
        float arc_top;
        float arc_right;
        float arc_bottom;

        int min = Math.min(w / 2, h / 2);

        // Ring bounds, inset by half the stroke width
        arc_left = getPaddingLeft() + strokeWidth / 2;
        arc_top = getPaddingTop() + strokeWidth / 2;
        arc_right = w - getPaddingRight() - strokeWidth / 2;
        arc_bottom = h - getPaddingBottom() - strokeWidth / 2;

        arcRect = new RectF(arc_left, arc_top, arc_right, arc_bottom);

        // The icon is inset by 12% of the ring box on each side, so a 200-wide box gives a
        // 152-wide icon.
        this.iconRect.set(arcRect.left + arcRect.width() * 0.12f,
                arcRect.top + arcRect.height() * 0.12f,
                arcRect.right - arcRect.width() * 0.12f,
                arcRect.bottom - arcRect.height() * 0.12f);

        super.onSizeChanged(w, h, oldw, oldh);
    }
}
