/*
 * Reads the "extraPersonCount" int, 0 when missing, and sets a rounded-rectangle outline from the
 * origin with width i, height i2 and radius f.
 */
package android.support.v4.media;

import android.graphics.Outline;
import android.os.PersistableBundle;

public final class k {
    public static int b(PersistableBundle persistableBundle) {
        return persistableBundle.getInt("extraPersonCount");
    }

    public static void p(Outline outline, int i, int i2, float f) {
        outline.setRoundRect(0, 0, i, i2, f);
    }
}
