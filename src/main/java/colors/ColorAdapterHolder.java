package colors;

/** The wallpaper-adapted icon colours that the style picker's colour map sets. */
public final class ColorAdapterHolder {
    /**
     * Both are 0, fully transparent, until the colour map sets them.
     */
    public static int primary;
    public static int secondary;
}
