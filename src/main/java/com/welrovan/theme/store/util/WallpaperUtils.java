package com.welrovan.theme.store.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.wallpaper.WallpaperSetter;

/** Sizes, crops and sets a theme's wallpaper, and keeps the size it was set at (wallpaper_dimension). */
public final class WallpaperUtils {
    static final String PREFS = "wallpaper_dimension";

    /** The wallpaper size for the screen: twice its short side wide (for scrolling pages), its long side high. */
    public static Point getWallpaperSuggest(Resources res, WindowManager windowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics count the system bars, so the size is the whole display.
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        // Example: a 1080x2400 screen gives 2160x2400, the same in landscape.
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        return new Point(shortSide * 2, longSide);
    }

    /** Scales the bitmap to cover size and cuts out its centre; crop, when given, is the part to keep. */
    public static Bitmap cropWallpaperBitmap(Bitmap bitmap, Point size, android.graphics.Rect crop) {
        if (crop != null) {
            // crop must lie inside the bitmap; createBitmap throws IllegalArgumentException
            // otherwise.
            bitmap = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        }
        // Cover scale. Example: 1000x1000 into 2160x2400 gives max(2.16, 2.4) = 2.4, so 2400x2400,
        // then a cut starting 120 px in on x and at 0 on y.
        float scale = Math.max(size.x / (float) bitmap.getWidth(), size.y / (float) bitmap.getHeight());
        // Math.max keeps rounding from leaving a side one pixel short of size, which would make
        // the cut below throw.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(size.x, Math.round(bitmap.getWidth() * scale)),
                Math.max(size.y, Math.round(bitmap.getHeight() * scale)), true);
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - size.x) / 2, (scaled.getHeight() - size.y) / 2, size.x, size.y);
    }

    /** Sets the bitmap as the home and lock screen wallpaper and asks for the size it was made for. */
    public static void realSetWallpaper(Context context, Bitmap bitmap, Point size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG drops any transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            // One call sets both the home and the lock screen.
            WallpaperSetter.getInstance(context).setStream(new ByteArrayInputStream(out.toByteArray()),
                    WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
            WallpaperManager.getInstance(context).suggestDesiredDimensions(size.x, size.y);
        } catch (IOException e) {
            // A failure is only printed. The caller is not told, and no size is suggested.
            e.printStackTrace();
        }
    }

    /** Remembers the size the wallpaper file was set at. */
    public static void saveSpecialSuggestWallpaperDimension(Context context, String path, Point size) {
        // apply() writes in the background. The path_ keys sit beside the width and height keys in
        // the same file.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("path", path).putInt("path_width", size.x).putInt("path_height", size.y).apply();
    }

    /** Remembers the size the system asks wallpapers to have. */
    public static void saveSuggestWallpaperDimension(Context context) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("width", manager.getDesiredMinimumWidth()).putInt("height", manager.getDesiredMinimumHeight()).apply();
    }
}
