/*
 * Reads frame metric 4 and sets whether a notification action allows generated replies.
 */
package android.support.v4.media;

import android.app.Notification;
import android.view.FrameMetrics;

public final class q_2 {
    public static long b(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(4);
    }

    public static void e(Notification.Action.Builder builder, boolean z) {
        builder.setAllowGeneratedReplies(z);
    }
}
