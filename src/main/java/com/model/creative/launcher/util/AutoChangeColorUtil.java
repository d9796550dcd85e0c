/*
 * Keeps a palette of the system wallpaper in a shared static field and judges from its swatches
 * whether black or white text would be readable on it. syncGetWallpaperPalette fills the field,
 * from WallpaperColors on API 27 and up or from the wallpaper bitmap otherwise.
 */
package com.model.creative.launcher.util;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import com.model.creative.launcher.LauncherApplication;

import java.util.ArrayList;
import java.util.List;

import task.AsyncRunner;
import task.BackCallback;

public final class AutoChangeColorUtil {

    /**
     * Once this is non-null, syncGetWallpaperPalette calls back straight away instead of decoding
     * the bitmap.
     */
    public static Palette mWallpaperPalette;

    public static void isSuperDark(Palette p) {
        boolean legibleOnCurrentWallpaper = isLegibleOnWallpaper(Color.BLACK,
                p.getSwatches());
    }

    /**
     * True when white text loses the legibility vote. For example, a lone white swatch has
     * contrast 1.0 against white, which is below 2.0, so the result is true.
     */
    public static boolean isSuperLight(Palette p) {
        return !isLegibleOnWallpaper(Color.WHITE, p.getSwatches());
    }

    /**
     * Weighs each swatch by its pixel count. A swatch's population goes to the legible side when
     * its contrast with fgColor is at least 2.0. A tie or an empty list returns false.
     */
    private static boolean isLegibleOnWallpaper(int fgColor, List<Palette.Swatch> swatches) {
        int legibleBgPopulation = 0, illegibleBgPopulation = 0;
        for (Palette.Swatch swatch : swatches) {
            int rgb = swatch.getRgb();
            boolean legibleOnColor = ColorUtils.calculateContrast(fgColor,
                    ColorUtils.setAlphaComponent(rgb, 255)) >= 2.0;
            int population = swatch.getPopulation();
            if (legibleOnColor) {
                legibleBgPopulation += population;
            } else {
                illegibleBgPopulation += population;
            }
        }
        return legibleBgPopulation > illegibleBgPopulation;
    }

    public static void syncGetWallpaperPalette(final LauncherApplication context, final BackCallback callback) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            if (Build.VERSION.SDK_INT >= 27) {
                WallpaperColors colors = wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
                if (colors != null) {
                    // Only the primary colour is kept, wrapped as one swatch with population 5, so
                    // any legibility vote rests on that single colour.
                    int color = colors.getPrimaryColor().toArgb();
                    List<Palette.Swatch> swatchList = new ArrayList<>();
                    swatchList.add(new Palette.Swatch(color, 5));
                    mWallpaperPalette = new Palette.Builder(swatchList).generate();
                }
            }

            if (mWallpaperPalette != null) {
                callback.back("");
                return;
            }

            // Fallback path: palette generation from the bitmap runs on AsyncRunner, which is
            // handed the callback. A wallpaper drawable that is not a BitmapDrawable fails the
            // cast and ends in the catch below.
            Drawable drawable = wallpaperManager.getDrawable();
            final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                mWallpaperPalette = null;
            } else {
                AsyncRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        mWallpaperPalette = Palette.from(bitmap).clearFilters().generate();
                    }
                }, callback);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
