/*
 * Single-call wrappers: tests whether a PersistableBundle has an "extraPersonCount" entry, sets a
 * media description's id and clears a media session's queue by passing null.
 */
package android.support.v4.media;

import android.media.MediaDescription;
import android.media.session.MediaSession;
import android.os.PersistableBundle;

public final class j_2 {
    public static boolean C(PersistableBundle persistableBundle) {
        return persistableBundle.containsKey("extraPersonCount");
    }

    public static void s(MediaDescription.Builder builder, String str) {
        builder.setMediaId(str);
    }

    public static void v(MediaSession mediaSession) {
        mediaSession.setQueue(null);
    }
}
