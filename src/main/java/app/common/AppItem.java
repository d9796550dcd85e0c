package app.common;

import android.graphics.drawable.Drawable;

/** A running app shown on the clean screen: its icon and package. */
public class AppItem {
    /**
     * Both are null until the creator sets them.
     */
    public Drawable icon;
    public String packageName;
}
