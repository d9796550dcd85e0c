/*
 * Single-call wrappers over accessibility collection info, PersistableBundle, media builders and
 * nested scrolling.
 */
package android.support.v4.media;

import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.os.PersistableBundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class n_2 {
    /**
     * Reorders the arguments for obtain: the boolean goes third, where obtain takes its
     * hierarchical flag, and selectionMode goes last.
     */
    public static AccessibilityNodeInfo.CollectionInfo i(int rowCount, int columnCount, int selectionMode, boolean isHeader) {
        return AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, isHeader, selectionMode);
    }

    public static String m(PersistableBundle persistableBundle) {
        return persistableBundle.getString("name");
    }

    public static void p(MediaDescription.Builder builder, CharSequence charSequence) {
        builder.setTitle(charSequence);
    }

    public static void q(MediaMetadata.Builder builder, String str, CharSequence charSequence) {
        builder.putText(str, charSequence);
    }

    public static boolean y(int i, View view) {
        // Returns true when a cooperating nested-scrolling parent was found for the axes in i.
        return view.startNestedScroll(i);
    }
}
