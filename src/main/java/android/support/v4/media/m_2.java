/*
 * Single-call wrappers over typed arrays, media metadata and PersistableBundle; v stores a null
 * string under the key rather than removing it, and z checks for an "extraLongLived" entry.
 */
package android.support.v4.media;

import android.content.res.TypedArray;
import android.media.MediaMetadata;
import android.os.PersistableBundle;

public final class m_2 {
    public static int c(TypedArray typedArray) {
        // Returns the value type of the attribute at index 11.
        return typedArray.getType(11);
    }

    public static void s(MediaMetadata.Builder builder, String str, String str2) {
        builder.putString(str, str2);
    }

    public static void v(PersistableBundle persistableBundle, String str) {
        persistableBundle.putString(str, null);
    }

    public static boolean z(PersistableBundle persistableBundle) {
        return persistableBundle.containsKey("extraLongLived");
    }
}
