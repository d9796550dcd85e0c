/*
 * Blurs a bitmap in place with a stack blur and returns the same bitmap, or returns null when res
 * is below 1. A horizontal pass runs along each row and writes blurred channel values into the r,
 * g and b arrays. A vertical pass then runs down each column of those arrays and writes the result
 * back into pixels, keeping each pixel's alpha. Both passes share the ring buffer stackRGB, the
 * division table dv and the xmin offset cache. Each output is a triangle-weighted average of the
 * 2*res+1 neighbours, with edge pixels repeated past the border.
 */
package app.blur;

import android.graphics.Bitmap;

public final class StackBlur {

  public static Bitmap blur(Bitmap bitmap, int res) {
    if (res < 1) return null;
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int size = width * height;
    int[] pixels = new int[size];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    int w1 = width - 1;
    int h1 = height - 1;
    int kernelSize = 2 * res + 1;
    int[] r = new int[size];
    int[] g = new int[size];
    int[] b = new int[size];
    int max = Math.max(width, height);
    int[] xmin = new int[max];
    // The triangle weights add up to (res+1)^2, so mult is that total. For res=2, kernelSize is 5,
    // div is 3 and mult is 9 (1+2+3+2+1). A weighted sum is at most 255*mult, so dv covers every
    // sum and turns the division into a table lookup.
    int div = (kernelSize + 1) >> 1;
    int mult = div * div;
    int[] dv = new int[256 * mult];
    for (int i = 0; i < dv.length; i++) {
      dv[i] = i / mult;
    }
    // Holds the kernelSize pixels that are currently in the window. It is used as a ring buffer,
    // and the vertical pass refills it.
    int[][] stackRGB = new int[kernelSize][3];
    int k = 0;
    int yw = 0;

    for (int i = 0; i < height; i++) {
      int rsum = 0;
      int gsum = 0;
      int bsum = 0;
      int routsum = 0;
      int goutsum = 0;
      int boutsum = 0;
      int rinsum = 0;
      int ginsum = 0;
      int binsum = 0;

      // Initialize the stack
      int stackIndex;
      // Fills the window centred on x=0, clamping offsets so the first pixel stands in for columns
      // left of the row. With res=1 and values 10,20 the window is 10,10,20 and the sum is
      // 10+20+20=50, which dv maps to 12. The out-sum holds the centre and left half (20), and the
      // in-sum holds the right half (20).
      for (int j = -res; j <= res; j++) {
        int off = k + Math.min(w1, Math.max(j, 0));
        int pixel = pixels[off];
        int[] rgb = stackRGB[j + res];
        rgb[0] = (pixel >> 16) & 0xFF; // R
        rgb[1] = (pixel >> 8) & 0xFF;  // G
        rgb[2] = pixel & 0xFF;         // B
        int rbs = (res + 1) - Math.abs(j);
        rsum += rgb[0] * rbs;
        gsum += rgb[1] * rbs;
        bsum += rgb[2] * rbs;
        if (j > 0) {
          rinsum += rgb[0];
          ginsum += rgb[1];
          binsum += rgb[2];
        } else {
          routsum += rgb[0];
          goutsum += rgb[1];
          boutsum += rgb[2];
        }
      }
      stackIndex = res;

      int p;
      // Calculate
      for (int x = 0; x < width; x++) {
        r[k] = dv[rsum];
        g[k] = dv[gsum];
        b[k] = dv[bsum];

        // Slides the window one step: subtracting the out-sum lowers every left-side weight by one
        // before the leaving pixel is dropped.
        rsum -= routsum;
        gsum -= goutsum;
        bsum -= boutsum;

        // This slot holds the oldest pixel, which leaves the window. For res=1 and stackIndex=1 it
        // is slot 0, and the incoming pixel reuses it.
        int stackQ = (stackIndex - res + kernelSize) % kernelSize;
        int[] rgb = stackRGB[stackQ];
        routsum -= rgb[0];
        goutsum -= rgb[1];
        boutsum -= rgb[2];

        // The clamped look-ahead column depends only on x, so it is computed on the first row and
        // reused for every later row.
        if (i == 0) {
          xmin[x] = Math.min(x + res + 1, w1);
        }
        p = pixels[yw + xmin[x]];
        rgb[0] = (p >> 16) & 0xFF; // R
        rgb[1] = (p >> 8) & 0xFF;  // G
        rgb[2] = p & 0xFF;         // B

        rinsum += rgb[0];
        ginsum += rgb[1];
        binsum += rgb[2];

        rsum += rinsum;
        gsum += ginsum;
        bsum += binsum;

        // The new centre moves from the in-sum to the out-sum, which keeps the split used by the
        // next step's subtraction.
        stackIndex = (stackIndex + 1) % kernelSize;
        rgb = stackRGB[stackIndex % kernelSize];

        routsum += rgb[0];
        goutsum += rgb[1];
        boutsum += rgb[2];

        rinsum -= rgb[0];
        ginsum -= rgb[1];
        binsum -= rgb[2];

        k++;
      }
      yw += width;
    }

    //vertical pass
    for (int x = 0; x < width; x++) {
      int rsum = 0;
      int gsum = 0;
      int bsum = 0;
      int routsum = 0;
      int goutsum = 0;
      int boutsum = 0;
      int rinsum = 0;
      int ginsum = 0;
      int binsum = 0;

      int yi = -res * width;
      // yi starts res rows above the top, and Math.max(0, yi) repeats row 0 for those positions.
      for (int j = -res; j <= res; j++) {
        int stackQ = Math.max(0, yi) + x;
        int[] argb = stackRGB[j + res];
        argb[0] = r[stackQ]; //R
        argb[1] = g[stackQ]; //G
        argb[2] = b[stackQ]; //B
        int rbs = (res + 1) - Math.abs(j);
        rsum += r[stackQ] * rbs;
        gsum += g[stackQ] * rbs;
        bsum += b[stackQ] * rbs;
        if (j > 0) {
          rinsum += argb[0];
          ginsum += argb[1];
          binsum += argb[2];
        } else {
          routsum += argb[0];
          goutsum += argb[1];
          boutsum += argb[2];
        }
        // Row advancing stops once j reaches h1, which clamps to the last row. With height 2 and
        // res 3, offsets j=-3..3 read rows 0,0,0,0,1,1,1.
        if (j < h1) {
          yi += width;
        }
      }

      int stackIndex = res;
      int yp = x;
      for (int y = 0; y < height; y++) {
        // The original alpha byte is kept, and only the colour channels are replaced by the
        // blurred values.
        pixels[yp] = (pixels[yp] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
        rsum -= routsum;
        gsum -= goutsum;
        bsum -= boutsum;

        int stackQ = (stackIndex - res + kernelSize) % kernelSize;
        int[] rgb = stackRGB[stackQ];
        routsum -= rgb[0];
        goutsum -= rgb[1];
        boutsum -= rgb[2];

        if (x == 0) {
          // xmin is reused here to hold clamped look-ahead row offsets, already multiplied by
          // width. The horizontal pass has finished with it.
          xmin[y] = Math.min(y + res + 1, h1) * width;
        }
        int p = x + xmin[y];
        rgb[0] = r[p];
        rgb[1] = g[p];
        rgb[2] = b[p];

        rinsum += rgb[0];
        ginsum += rgb[1];
        binsum += rgb[2];

        rsum += rinsum;
        gsum += ginsum;
        bsum += binsum;

        stackIndex = (stackIndex + 1) % kernelSize;
        rgb = stackRGB[stackIndex];

        routsum += rgb[0];
        goutsum += rgb[1];
        boutsum += rgb[2];

        rinsum -= rgb[0];
        ginsum -= rgb[1];
        binsum -= rgb[2];

        yp += width;
      }
    }

    // Writes the result into the caller's bitmap, so the bitmap must be mutable for setPixels.
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    return bitmap;
  }
}
