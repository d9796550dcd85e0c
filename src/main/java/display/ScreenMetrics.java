package display;

import android.content.res.Resources;

/** The screen's width in pixels and its density. */
public final class ScreenMetrics {
    /**
     * Read once from system resources when the class is first used.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static float density = Resources.getSystem().getDisplayMetrics().density;
}
