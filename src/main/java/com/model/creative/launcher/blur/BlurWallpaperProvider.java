/*
 * Builds a 64-pixel-wide copy of the system wallpaper that keeps its aspect ratio, the first time
 * one is asked for, and reuses it on later calls. A failed read is not cached, so the next call
 * tries again.
 */
package com.model.creative.launcher.blur;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** The desktop wallpaper, shrunk once so that drawing it back enlarged gives a blurred backdrop. */
public class BlurWallpaperProvider {
    private static final int BLURRED_WIDTH = 64;
    private final Context mContext;
    private Bitmap mBlurred;

    public BlurWallpaperProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    /** The shrunk wallpaper, or null while there is none to read. */
    public Bitmap getBlurredWallpaper() {
        if (mBlurred == null) {
            Drawable wallpaper;
            try {
                wallpaper = WallpaperManager.getInstance(mContext).getDrawable();
            } catch (RuntimeException e) {
                wallpaper = null;
            }
            if (wallpaper == null || wallpaper.getIntrinsicWidth() <= 0 || wallpaper.getIntrinsicHeight() <= 0) {
                return null;
            }
            // The height keeps the aspect ratio with integer division: a 1080x1920 wallpaper gives
            // 64*1920/1080 = 113, while a very wide one would give 0, so the result is raised to
            // at least 1.
            int height = Math.max(1, BLURRED_WIDTH * wallpaper.getIntrinsicHeight() / wallpaper.getIntrinsicWidth());
            mBlurred = Bitmap.createBitmap(BLURRED_WIDTH, height, Bitmap.Config.ARGB_8888);
            wallpaper.setBounds(0, 0, BLURRED_WIDTH, height);
            wallpaper.draw(new Canvas(mBlurred));
        }
        return mBlurred;
    }
}
