package com.model.creative.launcher;

import android.content.ComponentName;

/** An item picked from the widget list that is not on the desktop yet. */
public class PendingAddItemInfo extends ItemInfo {
    /**
     * The component the item names; the shortcut drop path passes it on.
     */
    public ComponentName componentName;
}
