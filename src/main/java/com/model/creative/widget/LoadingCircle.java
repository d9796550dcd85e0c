/*
 * Draws the memory ring: a background disc or icon bitmap, a stroked arc from the top whose length
 * in degrees is progress, and the percentage centred over it. Callers set the angle with
 * setProgress and drain it with startProgressAnimation, which animates progressAnimator from the
 * current angle down to 0; listeners added through addAnimatorListener hear that run.
 * onSizeChanged sets the radius, centre and arc bounds that onDraw uses.
 */
package com.model.creative.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.setting.data.SettingData;

public class LoadingCircle extends View {
    /**
     * Arc length in degrees, from 0 to 360; the text shows it as a percent.
     */
    private float progress = 0.0F; // 设置现在的进度
    private RectF arcBounds;
    private float startProgress; // 设置开始的角度
    private float strokeWidth; // 设置圆环宽度
    private float textHalfWidth; // 中间文字宽度的一半
    private Paint paint;
    private float textSize; // 设置中间文字大小
    private float ringPadding; // 设置圆环内部与外部的距离
    private float radius; // 圆心的半径
    private float centerX, centerY; // 中心x ,y坐标
    private Context context;
    /**
     * Colour of the disc and of the paint used to draw the bitmap, whose alpha also applies to the
     * bitmap.
     */
    private int ringColor = 0x99FFFFFF;
    private boolean isIosLauncher;
    ValueAnimator progressAnimator;
    private Bitmap iconBitmap;
    /**
     * Set by loadIconBitmap; it makes onDraw draw the bitmap whatever the launcher style.
     */
    private boolean isIconReplaced;

    /**
     * With no bitmap, onDraw falls back to the plain disc.
     */
    public void releaseIcon() {
        this.iconBitmap = null;
    }

    public LoadingCircle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.strokeWidth = 10;
        this.textHalfWidth = 0;
        this.textSize = 20;
        this.ringPadding = 3;
        this.radius = 0;
        this.ringColor = 0x99FFFFFF;
        this.context = context;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.isIosLauncher = TextUtils.equals("launcher_model_ios", SettingData.getLauncherModel(this.context));
        // 设置圆环宽度
        this.strokeWidth = this.getResources().getDimension(R.dimen.cleanup_ring_width) / 2.0F * 3.0F;
        // 设置圆环内部与外部的距离
        // 默认0
        this.ringPadding = 0f;
        // 设置中间百分比大小
        this.textSize = this.getResources().getDimension(R.dimen.cleanup_font_size);
        // The font dimension scales with the desktop icon scale, but a grid of 8 or more rows or
        // columns switches to the unscaled cell font size.
        this.textSize *= SettingData.getDesktopIconScale(this.context);
        if (SettingData.getDesktopGridRow(getContext()) >= 8 || SettingData.getDesktopGridColumn(getContext()) >= 8) {
            this.textSize = this.getResources().getDimension(R.dimen.cleanup_cell_font_size);
        }
        // 把大小设置绘制
        this.paint.setTextSize(this.textSize);
        // The paint keeps the full size; the halved value is only the baseline offset in onDraw.
        this.textSize = this.textSize / 2;
        // The initial 0-to-270 range is replaced on each startProgressAnimation.
        this.progressAnimator = ValueAnimator.ofFloat(0, 270);
        this.progressAnimator.addUpdateListener(new LoadingCircleUpdateListener(this));
        this.progressAnimator.setInterpolator(new LinearInterpolator());
        if (Utilities.IS_CREATIVE_LAUNCHER) {
            this.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_boost_clean_btn);
            this.iconBitmap = Utilities.createIconBitmap(new BitmapDrawable(this.iconBitmap), getContext());
        } else if (Utilities.IS_S10_LAUNCHER) {
            this.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_boost_clean_btn);
            this.ringColor = 0xFFfafafa;
        } else if (this.isIosLauncher) {
            this.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ios_clean);
            // The iOS icon is recoloured: a SRC_IN colour filter paints one colour wherever the
            // source bitmap is opaque, drawn into a new ARGB bitmap.
            Canvas canvas = new Canvas();
            Bitmap bitmap = Bitmap.createBitmap(this.iconBitmap.getWidth(), this.iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            canvas.setDensity(this.iconBitmap.getDensity());
            Paint paint = new Paint();
            paint.setColorFilter(new PorterDuffColorFilter(-6184543, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(this.iconBitmap, 0.0F, 0.0F, paint);
            this.iconBitmap = bitmap;
        }
    }

    public final void setRingColor(int ringColor) {
        this.ringColor = ringColor;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public final void addAnimatorListener(Animator.AnimatorListener listener) {
        this.progressAnimator.addListener(listener);
    }

    public void loadIconBitmap() {
        this.isIconReplaced = true;
        // Unlike the constructor, every style gets the tinted copy here.
        if (Utilities.IS_S10_LAUNCHER || Utilities.IS_S20_LAUNCHER || Utilities.IS_CREATIVE_LAUNCHER) {
            this.iconBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_boost_clean_btn);
        } else {
            this.iconBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ios_clean);
        }

        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(this.iconBitmap.getWidth(), this.iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        canvas.setDensity(this.iconBitmap.getDensity());
        Paint tintPaint = new Paint();
        tintPaint.setColorFilter(new PorterDuffColorFilter(-6184543, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(this.iconBitmap, 0.0F, 0.0F, tintPaint);
        this.iconBitmap = bitmap;
    }

    public void startProgressAnimation() {
        this.startProgress = this.progress;
        // cancel stops a running drain first, which also sends onAnimationEnd to listeners; the
        // new run goes from the current angle to 0 over 500 ms.
        this.progressAnimator.cancel();
        this.progressAnimator.setFloatValues(new float[]{this.startProgress, 0.0F});
        this.progressAnimator.setDuration(500L);
        this.progressAnimator.start();
    }

    /**
     * Flags 3 add anti-aliasing plus bitmap filtering to every draw.
     */
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);

    Rect clipRect = new Rect();

    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.setDrawFilter(this.drawFilter);
        this.paint.setColor(this.ringColor);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The bitmap, stretched to the clip bounds, replaces the disc when it exists and was
        // either replaced or belongs to a style that draws one.
        if (this.iconBitmap != null && (this.isIconReplaced || Utilities.IS_S10_LAUNCHER || Utilities.IS_X_LAUNCHER || Utilities.IS_CREATIVE_LAUNCHER || this.isIosLauncher)) {
            canvas.getClipBounds(this.clipRect);
            canvas.drawBitmap(this.iconBitmap, (Rect) null, this.clipRect, this.paint);
        } else {
            canvas.drawCircle(this.centerX, this.centerY, this.radius, this.paint);
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);

        // The arc colour changes by band: 280° and up (77%), 180° up to 280° (50%), and below.
        if (this.progress >= 280.0F) {
            this.paint.setColor(-35994);
        } else if (this.progress >= 180.0F) {
            this.paint.setColor(-22528);
        } else {
            this.paint.setColor(-13517056);
        }
        canvas.drawArc(arcBounds, -90,
                (float) this.progress, false, this.paint);
        this.paint.setStrokeWidth(0.0F);
        // The float is cast first, then multiplied by 10 and divided by 36: 270 gives 2700 / 36 =
        // 75%, and 100.7 gives 1000 / 36 = 27%.
        String text = (int) this.progress * 10 / 36 + "%";
        this.textHalfWidth = this.paint.measureText(text) / 2;
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setColor(-16777216);
        // The baseline sits half the text size below the centre, less half the dp3 offset.
        canvas.drawText(text, this.centerX - this.textHalfWidth, this.centerY + this.textSize - this.context.getResources().getDimensionPixelOffset(R.dimen.dp3) / 2, this.paint);
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Integer halves minus the left padding: 120 × 100 with padding 10 gives min(60, 50) − 10
        // = 40.
        this.radius = (float) (Math.min((width) / 2, (height) / 2) - this.getPaddingLeft());
        this.centerX = (getMeasuredWidth()) / 2;
        this.centerY = (getMeasuredHeight()) / 2;
        // 设置绘画的宽和高
        this.arcBounds = new RectF(this.getPaddingLeft() + this.ringPadding / 2.0F + this.strokeWidth / 2.0F, this.getPaddingTop() + this.ringPadding / 2.0F + this.strokeWidth / 2.0F, width - this.getPaddingRight() - this.ringPadding / 2.0F - this.strokeWidth / 2.0F, height - this.getPaddingBottom() - this.ringPadding / 2.0F - this.strokeWidth / 2.0F);
        if (Utilities.IS_S10_LAUNCHER || Utilities.IS_CREATIVE_LAUNCHER || this.isIosLauncher) {
            // These styles inset 8 px more per side, so 6 to 94 becomes 14 to 86.
            this.arcBounds.inset(8.0F, 8.0F);
        }

        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }
}
