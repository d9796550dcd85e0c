/*
 * Draws a placeholder as a rounded rectangle in the placeholder colour filling the bounds, with
 * the ic_photo bitmap centred at a fixed size on top. onBoundsChange places both rectangles, and
 * draw fills them itself if it runs before any bounds change has set them.
 */
package app.galvafen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.model.creative.launcher.R;

public final class RoundedPhotoDrawable extends BitmapDrawable {

  private final Paint paint;
  private final RectF roundRect;
  private final Bitmap image;
  private final int imageSize;
  private final Rect imageRect;
  private final float cornerRadius;

  public RoundedPhotoDrawable(Context context) {
    super();
    // Smooths the icon when it is scaled into imageRect.
    paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    roundRect = new RectF();
    imageRect = new Rect();
    imageSize = (int) context.getResources().getDimension(R.dimen.widget_default_image_size);
    cornerRadius = context.getResources().getDimension(R.dimen.widget_default_placeholder_corners);
    image = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_photo)).getBitmap();

    paint.setAntiAlias(true);
    paint.setColor(context.getResources().getColor(R.color.placeholder_background));
  }

  public RoundedPhotoDrawable(ImageView imageView) {
    this(imageView.getContext());
  }

  @Override
  public final void draw(Canvas canvas) {
    super.draw(canvas);

    Rect bounds = getBounds();
    int width = bounds.width();
    RectF rectF = roundRect;
    Rect rect = imageRect;
    // Lazily fills the rects when no bounds change has reached onBoundsChange yet.
    if (width > 0 && rect.width() == 0) {
      // Centres the fixed-size image: a 200 px width with a 48 px image gives x = 76, so the image
      // spans 76 to 124. Bounds smaller than the image give a negative offset, and the image
      // overhangs.
      int x = bounds.left + (bounds.width() - imageSize) / 2;
      int y = bounds.top + (bounds.height() - imageSize) / 2;

      rect.set(x, y, x + imageSize, y + imageSize);
      rectF.set(bounds);
    }

    float r = cornerRadius;
    canvas.drawRoundRect(rectF, r, r, paint);
    int color = paint.getColor();
    // drawBitmap uses the paint's alpha, so switching to opaque white draws the icon fully opaque
    // whatever the placeholder colour's alpha is.
    paint.setColor(Color.WHITE);
    canvas.drawBitmap(image, null, rect, paint);
    // The placeholder colour is restored so the next draw fills the rounded rectangle correctly.
    paint.setColor(color);
  }

  @Override
  protected final void onBoundsChange(@NonNull Rect bounds) {
    super.onBoundsChange(bounds);
    roundRect.set(bounds);

    int x = bounds.left + (bounds.width() - imageSize) / 2;
    int y = bounds.top + (bounds.height() - imageSize) / 2;
    imageRect.set(x, y, x + imageSize, y + imageSize);
  }
}
