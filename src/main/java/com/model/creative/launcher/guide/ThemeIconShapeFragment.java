package com.model.creative.launcher.guide;

/** The icon-shape page's colours: the wallpaper adapter's background and foreground. */
public class ThemeIconShapeFragment {
    /**
     * Static, so they outlive any one fragment; both stay 0 until set.
     */
    public static int sColorBg;
    public static int sColorFg;
}
