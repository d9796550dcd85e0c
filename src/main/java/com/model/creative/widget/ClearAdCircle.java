/*
 * View that draws a circular progress ring: a translucent grey full circle, then an arc from
 * twelve o'clock whose sweep is the progress in degrees, with a percentage label in the centre. A
 * ValueAnimator drives the progress. animateTo sets its values and restartAnimation starts it,
 * with a duration that grows with the target angle. onSizeChanged computes the arc bounds and
 * centre point, so onDraw needs it to have run first.
 */
package com.model.creative.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.model.creative.launcher.R;

public class ClearAdCircle extends View {

    private Paint paint;
    private RectF arcBounds;
    private float progress = 0.0f;
    float targetAngle = 0.0f;

    private float strokeWidth = 20;

    private float centerX;
    private float centerY;
    private float textHalfWidth = 0;
    private int textColor = 0xFF757575;
    private int textSize = 20;
    private float inset = 0;
    Rect textBounds = new Rect();

    ValueAnimator animator;

    public ClearAdCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke dimension is halved, then tripled: an 8px resource gives a 12px stroke.
        strokeWidth = getResources().getDimension(R.dimen.clear_ad_stroke) / 2f*3;
        inset = getResources().getDimension(R.dimen.clear_ad_circle_inset);
        // onDraw sets the text size from textSize before measuring, so this value is replaced on
        // the first draw.
        paint.setTextSize(getResources().getDimension(R.dimen.widget_text_size)*3);

        animator = ValueAnimator.ofFloat(0, 270);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearAdCircle);
        // Reads the styleable's first attribute as pixels and falls back to 33px when the layout
        // does not set it.
        textSize = typedArray.getDimensionPixelSize(0, 33);
        typedArray.recycle();
    }

    public void animateTo(float targetAngle) {
        float start = progress;
        this.targetAngle = targetAngle;
        // Three keyframes spaced evenly in time: the arc shrinks from the current sweep to empty,
        // then grows to the target, e.g. 120 to 0 to 200.
        animator.setFloatValues(start, 0, targetAngle);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void restartAnimation() {
        animator.cancel();
        targetAngle = (float) Math.abs(targetAngle);
        // The cast to long binds before the multiply, so fractional degrees are dropped; the rate
        // is 2000 ms per full turn, so 270 degrees gives 1500 ms.
        animator.setDuration((long) targetAngle * 2000L / 360L);
        animator.start();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0x80CCCCCC);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawArc(arcBounds, -90, 360, false, paint); //大的背景圆
        // At 180 degrees or more the arc is drawn yellow; below that it is green.
        if (progress >= 280) {
            paint.setColor(0xFFFFE373);
        } else if (progress >= 180) {
            paint.setColor(0xFFFFE373);
        } else {
            paint.setColor(0xFF80ED56);
        }
        canvas.drawArc(arcBounds, -90, progress, false, paint); //需要变化的弧
        paint.setColor(textColor);
        paint.setStrokeWidth(0);
        paint.setTextSize(textSize);
        // The float is cast to int first, then converted with integer math: 270 degrees gives 2700
        // / 36 = 75%.
        String text = ((int) progress * 10 / 36) + "%";
        textHalfWidth = paint.measureText(text) / 2;
        // The bounds leave out the last character, the percent sign; only their height is used, to
        // centre the text vertically on centerY.
        paint.getTextBounds(text, 0, text.length() - 1, textBounds);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, centerX - textHalfWidth, centerY + textBounds.height() / 2, paint); //中间的百分比
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        int min = Math.min(width / 2, height / 2);
        float w = getPaddingLeft();
        centerX = (getMeasuredWidth() / 2);
        centerY = (getMeasuredHeight() / 2);
        // Bounds are inset by the padding, the inset dimension and half the stroke width, so the
        // whole stroke fits inside the view.
        arcBounds = new RectF(
                getPaddingLeft() + inset + 0 + strokeWidth / 2, getPaddingTop() + inset + 0 + strokeWidth / 2,
                width - getPaddingRight() - inset - 0 - strokeWidth / 2,
                height - getPaddingBottom() - inset - 0 - strokeWidth / 2
        );

        super.onSizeChanged(width, height, oldw, oldh);
    }
}
