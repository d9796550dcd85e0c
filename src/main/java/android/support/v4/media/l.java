/*
 * Single-call wrappers for removing a view child from an accessibility node and for setting a
 * description or a bitmap on media builders.
 */
package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class l {
    /**
     * The node comes second; the result reports whether the child was removed.
     */
    public static boolean B(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.removeChild(view);
    }

    public static void q(MediaDescription.Builder builder, CharSequence charSequence) {
        builder.setDescription(charSequence);
    }

    public static void s(MediaMetadata.Builder builder, String str, Bitmap bitmap) {
        builder.putBitmap(str, bitmap);
    }
}
