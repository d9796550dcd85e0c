package androidx.media;

import android.graphics.Color;
import android.view.Window;

/** The app's outlined window helper. */
public final class a_2 {
    private a_2() {
    }

    /** Lets the content show through the status bar. */
    public static void o(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
