package app.model;

import android.graphics.drawable.Drawable;

/** A row of the profile list. */
public interface ProfileItem {
    Drawable getIcon();

    String getLabel();

    String getKey();
}
