/*
 * Single-call wrappers that read the "key" string from a PersistableBundle, null when absent, and
 * set an icon bitmap or a rating on media description and metadata builders.
 */
package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.Rating;
import android.os.PersistableBundle;

public final class g_2 {
    public static String p(PersistableBundle persistableBundle) {
        return persistableBundle.getString("key");
    }

    public static void t(MediaDescription.Builder builder, Bitmap bitmap) {
        builder.setIconBitmap(bitmap);
    }

    public static void u(MediaMetadata.Builder builder, String str, Rating rating) {
        builder.putRating(str, rating);
    }
}
