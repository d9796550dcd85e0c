package androidx.media;

import android.graphics.Color;
import android.view.Window;

/** The app's window helper. */
public final class WindowHelper {
    /**
     * Static helpers only, so it is never instantiated.
     */
    private WindowHelper() {
    }

    /** Lets the content show through the status bar. */
    public static void setTransparentStatusBar(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
