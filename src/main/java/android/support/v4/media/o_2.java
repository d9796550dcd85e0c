/*
 * Starts a StaticLayout builder over the text from index 0 up to i, laid out in width i2.
 */
package android.support.v4.media;

import android.text.StaticLayout;
import android.text.TextPaint;

public final class o_2 {
    public static StaticLayout.Builder f(CharSequence charSequence, int i, TextPaint textPaint, int i2) {
        return StaticLayout.Builder.obtain(charSequence, 0, i, textPaint, i2);
    }
}
