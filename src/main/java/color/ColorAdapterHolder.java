package color;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

/**
 * The wallpaper adapter's two colours, taken from a wallpaper: primary is its dominant colour
 * (the icons' background), secondary the text colour that reads on it (their foreground).
 */
public class ColorAdapterHolder {
    public static ColorAdapterHolder instance;
    public int primary;
    public int secondary;

    public void update(Bitmap wallpaper) {
        Palette.Swatch swatch = Palette.from(wallpaper).generate().getDominantSwatch();
        if (swatch != null) {
            primary = swatch.getRgb();
            secondary = swatch.getTitleTextColor() | 0xFF000000;
        }
    }
}
