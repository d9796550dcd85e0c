/*
 * Draws a circle centred in its bounds in up to three layers. When the colour set through setColor
 * is not fully opaque, a tiled ring_pattern fill is drawn first. Next comes a stroked outline in
 * borderPaint, and last a circle in ringPaint in that colour. setAlpha and setColorFilter reach
 * only the pattern and border paints.
 */
package app.elvofen;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.model.creative.launcher.R;

public final class PatternRingDrawable extends Drawable {

  protected Paint ringPaint = null;
  public Paint borderPaint;
  public Paint patternPaint = null;
  public int color;

  /**
   * ringPaint keeps Paint's default FILL style, so its circle is a filled disc inset by half the
   * stroke width.
   */
  public PatternRingDrawable(Resources res, int color) {
    super();

    this.borderPaint = new Paint();
    this.borderPaint.setAntiAlias(true);
    this.borderPaint.setStyle(Paint.Style.STROKE);

    BitmapDrawable bd = (BitmapDrawable) res.getDrawable(R.drawable.ring_pattern);
    Bitmap src = bd.getBitmap();

    this.patternPaint = new Paint();
    this.patternPaint.setAntiAlias(true);
    BitmapShader bs = new BitmapShader(src, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    patternPaint.setShader(bs);

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    // 2 dp in pixels: at density 3 the width is 6 px, which insets the disc by 3 px.
    float w = 2.0f * res.getDisplayMetrics().density;
    paint.setStrokeWidth(w);
    paint.setColor(color);
    this.ringPaint = paint;
    setColor(color);
  }

  /**
   * Reports itself stateful, but state changes never alter drawing or request a redraw.
   */
  @Override
  protected final boolean onStateChange(int[] stateSet) {
    return false;
  }

  @Override
  public final boolean isStateful() {
    return true;
  }

  public final void setColor(int c) {
    color = c;
    ringPaint.setColor(c);
    invalidateSelf();
  }

  @Override
  public final void draw(Canvas canvas) {
    Rect r = getBounds();
    int cx = r.centerX();
    int cy = r.centerY();
    // Integer half of the shorter side: bounds of 101 by 80 give a radius of 40.
    int radius = Math.min(r.width(), r.height()) / 2;

    // the pattern shows through only where the ring colour is translucent
    if (Color.alpha(color) < 255) {
      canvas.drawCircle(cx, cy, radius - 0.6f, patternPaint);
    }
    canvas.drawCircle(cx, cy, radius, borderPaint);

    if (ringPaint != null) {
      canvas.drawCircle(cx, cy, radius - ringPaint.getStrokeWidth() / 2f, ringPaint);
    }
  }

  @Override
  public final void setAlpha(int alpha) {
    // ringPaint is left out here, so its opacity comes only from the alpha of the colour passed to
    // setColor.
    borderPaint.setAlpha(alpha);
    patternPaint.setAlpha(alpha);
  }

  @Override
  public final void setColorFilter(ColorFilter cf) {
    borderPaint.setColorFilter(cf);
    patternPaint.setColorFilter(cf);
  }

  @Override
  public final int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
