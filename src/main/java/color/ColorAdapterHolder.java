package color;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

/**
 * The wallpaper adapter's two colours, taken from a wallpaper: primary is its dominant colour
 * (the icons' background), secondary the text colour that reads on it (their foreground).
 */
public class ColorAdapterHolder {
    /**
     * The one shared holder; update() writes its colours in place.
     */
    public static ColorAdapterHolder instance;
    public int primary;
    public int secondary;

    /** Whether path is a picture file on the device (a colour theme's preview), rather than a package's or a url's. */
    public static boolean isColorPath(String path) {
        return path != null && new java.io.File(path).isFile();
    }

    /** Palette's default filter would drop a wallpaper's plain colours (brown, near black or white), so none is filtered. */
    public void update(Bitmap wallpaper) {
        Palette.Swatch swatch = Palette.from(wallpaper).clearFilters().generate().getDominantSwatch();
        // With no dominant swatch, the previous colours stay as they were.
        if (swatch != null) {
            primary = swatch.getRgb();
            // Forcing the top byte to FF makes the text colour fully opaque, whatever alpha it
            // came with.
            secondary = swatch.getTitleTextColor() | 0xFF000000;
        }
    }
}
