package com.model.creative.launcher.theme;

import android.content.Context;
import android.util.TypedValue;

/** Colours of the current theme that the settings' lists tint with. */
public class ThemeUtil {
    /** The colour that list icons are tinted with: the theme's primary text colour. */
    public static int getIconColorPrimary(Context context) {
        return resolveColor(context, android.R.attr.textColorPrimary);
    }

    /** The colour of a preference row's card: the theme's background colour. */
    public static int getColorAttr(Context context) {
        return resolveColor(context, android.R.attr.colorBackground);
    }

    private static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs set, a theme attribute pointing at a colour resource leaves its id in
        // resourceId. A literal colour leaves it in data.
        context.getTheme().resolveAttribute(attr, value, true);
        // getColor(int, Theme) needs API 23. For a colour state list it returns the default
        // colour.
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId, context.getTheme()) : value.data;
    }
}
