/*
 * Rounds the corners of a FrameLayout and fills it with either a vertical two-colour gradient or a
 * background drawable clipped to the same shape. setBackgroundDrawable chooses the mode: a bitmap
 * is kept privately and draw() masks it through SRC_IN in a software layer, while any other
 * drawable stays the normal background and draw() clips the canvas. While no drawable is held,
 * dispatchDraw paints the gradient under the children. The colour setters only store values;
 * markShaderDirty makes the next pass rebuild the shader.
 */
package com.model.creative.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.io.NetworkUtils;
import com.model.creative.launcher.R;

public class OSWidgetContainer extends FrameLayout {
    PaintFlagsDrawFilter drawFilter;
    int cornerRadius;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    RectF bounds = new RectF();
    Path clipPath = new Path();
    PorterDuffXfermode xfermode;
    private Drawable background;
    LinearGradient gradientShader;
    /**
     * Set by markShaderDirty and cleared after the next gradient pass; while it is set,
     * dispatchDraw redraws the gradient even when a drawable is held.
     */
    private boolean shaderDirty;
    private int startColor = 0xFFFF0000;
    private int endColor = 0xFFFFFF00;

    public OSWidgetContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public OSWidgetContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        cornerRadius = this.getResources().getDimensionPixelSize(R.dimen.widget_container_corner_radius);
        // Clears no flags and adds anti-aliasing and bitmap filtering to any canvas it is set on.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // SRC_IN keeps source pixels only where the destination already has coverage, which turns
        // the painted path into a mask for the bitmap.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    public final void markShaderDirty() {
        this.shaderDirty = true;
    }

    /**
     * The colour is only stored; the gradient picks it up when no shader has been built yet or
     * after markShaderDirty.
     */
    public final void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public final void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        if (background == null || this.shaderDirty) {
            if (gradientShader == null || this.shaderDirty) {
                // The gradient runs along the vertical centre line: a 200 by 100 view goes from
                // startColor at (100,0) to endColor at (100,100), and CLAMP fills beyond those
                // points. These coordinates stay fixed until markShaderDirty forces a rebuild,
                // even if the size changes.
                gradientShader = new LinearGradient((float) getWidth() / 2, 0, (float) getWidth() / 2, getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
                paint.setShader(gradientShader);
            }
            bounds.top = 0;
            bounds.left = 0;
            bounds.right = getWidth();
            bounds.bottom = getHeight();
            NetworkUtils.setRoundPath(clipPath, bounds, null, cornerRadius);
            canvas.drawPath(clipPath, paint);
            this.shaderDirty = false;
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (background != null) {
            bounds.top = 0;
            bounds.left = 0;
            bounds.right = getWidth();
            bounds.bottom = getHeight();
            // The reset clears any shader or xfermode left from earlier passes, so the path below
            // is painted with a plain opaque paint that serves as the mask.
            paint.reset();
            canvas.setDrawFilter(drawFilter);
            NetworkUtils.setRoundPath(clipPath, bounds, null, cornerRadius);
            if (background instanceof BitmapDrawable) {
                canvas.drawPath(clipPath, paint);
                paint.setXfermode(xfermode);
                // Drawn with SRC_IN over the path just painted, so the bitmap survives only inside
                // the rounded shape.
                canvas.drawBitmap(((BitmapDrawable) background).getBitmap(), null, bounds, paint);
            } else {
                canvas.clipPath(clipPath);
            }
        }
        super.draw(canvas);
    }

    @Override
    public final void setBackgroundDrawable(Drawable background) {
        // Clearing the view's own background first means a bitmap is never also drawn
        // square-cornered by the normal background path.
        super.setBackgroundDrawable(null);
        if (background != null) {
            if (background instanceof BitmapDrawable) {
                // draw() has to run for the mask to be painted, and a software layer carries the
                // SRC_IN compositing.
                setWillNotDraw(false);
                this.background = background;
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                this.background = background;
                super.setBackgroundDrawable(background);
            }
        } else {
            this.background = null;
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
