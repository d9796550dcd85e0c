/*
 * Forwards nested-scrolling and media-builder calls, one platform call per method.
 */
package android.support.v4.media;

import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.os.Bundle;
import android.view.View;

public final class h_2 {
    /**
     * The view comes last, unlike the platform call's receiver; the result is true when a
     * nested-scrolling parent consumed the fling.
     */
    public static boolean B(float f, float f2, View view) {
        return view.dispatchNestedPreFling(f, f2);
    }

    public static void r(MediaDescription.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static void s(MediaMetadata.Builder builder, String str, long j) {
        builder.putLong(str, j);
    }

    public static void y(View view) {
        view.setNestedScrollingEnabled(false);
    }
}
