package utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes pictures no larger than needed: sampled down to about the size they are shown at. */
public final class BitmapLoader {
    /** The file's picture for a width by height view; null when it does not decode. */
    public static Bitmap decodeFile(int width, int height, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's size into outWidth and outHeight. It returns
        // null and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        // A file that does not decode leaves outWidth at -1, so the sample stays 1 and this call
        // returns null.
        return BitmapFactory.decodeFile(path, options);
    }

    /** The drawable resource id of res for a width by height view; null when it does not decode. */
    public static Bitmap decodeResource(Resources res, int id, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, id, options);
    }

    static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2;
        return sample;
    }
}
