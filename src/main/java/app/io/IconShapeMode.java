package app.io;

/** How icons are shaped: left as they are, or drawn on the wallpaper adapter's coloured shape. */
public enum IconShapeMode {
    NONE,
    WALLPAPER_ADAPTER
}
