package com.model.creative.launcher.data;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.model.creative.launcher.Utilities;

import java.io.File;

/** The font that the settings' font choice (pref_theme_select_font) names: a font file, or the system's. */
public class UserFonts {
    /** The chosen font, or null for the system font. */
    public static Typeface getTypefaceFromPref(Context context) {
        String path = Utilities.getPrefs(context).getString("pref_theme_select_font", null);
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            return Typeface.createFromFile(path);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static int getTypefaceStyleFromPref(Context context) {
        return Utilities.getPrefs(context).getInt("pref_theme_select_font_style", Typeface.NORMAL);
    }
}
