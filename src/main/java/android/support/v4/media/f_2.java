/*
 * Single-call wrappers: reads the "extraLocusId" and "uri" strings from a PersistableBundle, which
 * are null when absent, sets a notification's heads-up view directly on its field, sets a media
 * icon URI and turns on outline clipping for a view.
 */
package android.support.v4.media;

import android.app.Notification;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.RemoteViews;

public final class f_2 {
    public static String D(PersistableBundle persistableBundle) {
        return persistableBundle.getString("extraLocusId");
    }

    public static String p(PersistableBundle persistableBundle) {
        return persistableBundle.getString("uri");
    }

    public static void q(Notification notification, RemoteViews remoteViews) {
        notification.headsUpContentView = remoteViews;
    }

    public static void s(MediaDescription.Builder builder, Uri uri) {
        builder.setIconUri(uri);
    }

    public static void z(View view) {
        view.setClipToOutline(true);
    }
}
