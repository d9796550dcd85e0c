/*
 * One-call wrappers over drawable lookup, touch hotspots, media description and item parceling,
 * and nested scrolling; in g and o the receiver comes last.
 */
package android.support.v4.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaDescription;
import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.view.View;

public final class i_2 {
    public static Drawable g(int i, Context context) {
        return context.getDrawable(i);
    }

    public static void o(float f, float f2, View view) {
        view.drawableHotspotChanged(f, f2);
    }

    public static void r(MediaDescription.Builder builder, CharSequence charSequence) {
        builder.setSubtitle(charSequence);
    }

    public static void s(MediaBrowser.MediaItem mediaItem, Parcel parcel) {
        // Writes with flags 0, so no parcelable write flags are set.
        mediaItem.writeToParcel(parcel, 0);
    }

    public static void z(View view) {
        view.setNestedScrollingEnabled(true);
    }
}
