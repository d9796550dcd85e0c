package com.model.creative.launcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** An icon with its label below it. */
public class BubbleTextView extends TextView {
    /** Not drawn as pressed or focused (a widget made to look like a shortcut). */
    public boolean mNoSelectedState;

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the white label reads on a light wallpaper too
        setShadowsEnabled(com.model.creative.launcher.setting.data.SettingData.getDesktopEnableFontShadows(context));
    }

    /**
     * The icon comes from the cache by component, at the desktop's icon size. The item is kept as
     * the view's tag.
     */
    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        Drawable icon = iconCache.getIcon(info.componentName);
        setIcon(icon, Utilities.getIconSize(1, getContext()));
        setText(info.title);
        setTag(info);
    }

    /** Like the two-argument form; a shortcut that carries its own icon bitmap shows that. */
    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache, int display) {
        if (info.mIcon == null) {
            applyFromShortcutInfo(info, iconCache);
            return;
        }
        setIcon(new BitmapDrawable(getResources(), info.mIcon), Utilities.getIconSize(1, getContext()));
        setText(info.title);
        setTag(info);
    }

    /** Shows the drawable as the icon, at the desktop's icon size. */
    public void applyCompoundDrawables(Drawable icon) {
        setIcon(icon, Utilities.getIconSize(1, getContext()));
    }

    public void applyFromApplicationInfo(AppInfo info) {
        applyCompoundDrawables(new BitmapDrawable(getResources(), info.iconBitmap));
        setText(info.title);
        setTag(info);
    }

    /** Draws the icon at scale times the desktop's icon size. */
    public void updateIconScale(float scale) {
        // Index 1 is the top drawable, where setIcon puts the icon. Scale applies to the desktop
        // size, not the current bounds, so repeated calls don't compound: with a 96 px desktop
        // size, 0.5 always gives 48 px.
        Drawable icon = getCompoundDrawables()[1];
        if (icon != null) {
            setIcon(icon, Math.round(Utilities.getIconSize(1, getContext()) * scale));
        }
    }

    public void setIcon(Drawable icon, int size) {
        // setCompoundDrawables draws the drawable at its bounds, so they are set first. icon must
        // not be null.
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
    }

    /** The gap between the icon and its label, from the grid's margins. */
    public void setDrawablePadding(DeviceProfile grid) {
        // Half the edge margin: a 16 px margin gives 8 px.
        setCompoundDrawablePadding(grid.edgeMarginPx / 2);
    }

    /** Hides the label (drawn transparent, so the icon keeps its place) or shows it again. */
    public void setTextVisibility(boolean visible) {
        setTextColor(visible ? getResources().getColor(R.color.icon_label) : Color.TRANSPARENT);
    }

    public void setShadowsEnabled(boolean enabled) {
        // A radius-4 shadow, 1 px down, in half-transparent black. A radius of 0 removes the
        // shadow layer.
        setShadowLayer(enabled ? 4f : 0f, 0f, enabled ? 1f : 0f, 0x88000000);
    }
}
