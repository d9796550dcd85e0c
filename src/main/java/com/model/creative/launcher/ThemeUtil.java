package com.model.creative.launcher;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The applied icon theme's art. This build applies no icon-pack themes, so there is no icon
 * background and callers keep their own.
 */
public class ThemeUtil {
    /** The part of an icon that a theme mask leaves out; empty for themed (wallpaper-adapted) icons. */
    public static final Rect maskOutRect = new Rect();

    /** The theme's plate drawn behind app icons, or null when the theme has none. */
    public Drawable getIconBackgroundDrawable(String themePackage) {
        // Callers must handle null; it is returned for every package, a null one included.
        return null;
    }
}
