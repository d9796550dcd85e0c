package com.model.creative.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** An icon with its label below it. */
public class BubbleTextView extends TextView {
    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        Drawable icon = iconCache.getIcon(info.componentName);
        int size = LauncherAppState.getInstance(getContext()).getDynamicGrid().getDeviceProfile().iconSizePx;
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
        setText(info.title);
        setTag(info);
    }
}
