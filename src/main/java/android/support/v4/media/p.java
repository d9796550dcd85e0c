/*
 * Reads frame metric 3, looks up a system pointer icon with the receiver last, and compares a
 * locale list with any object, which is false for null.
 */
package android.support.v4.media;

import android.content.Context;
import android.os.LocaleList;
import android.view.FrameMetrics;
import android.view.PointerIcon;

public final class p {
    public static long d(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(3);
    }

    public static PointerIcon h(int i, Context context) {
        return PointerIcon.getSystemIcon(context, i);
    }

    public static boolean r(Object other, LocaleList localeList) {
        return localeList.equals(other);
    }
}
