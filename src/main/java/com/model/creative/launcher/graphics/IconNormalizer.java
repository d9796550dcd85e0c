package com.model.creative.launcher.graphics;

import android.content.Context;

import com.model.creative.launcher.Utilities;

/** Whether app icons are scaled to one visual size on the desktop (a setting, on by default). */
public class IconNormalizer {
    private static IconNormalizer sInstance;
    private final Context mContext;

    private IconNormalizer(Context context) {
        // Holds the application context, so the singleton keeps no Activity alive.
        mContext = context.getApplicationContext();
    }

    public static synchronized IconNormalizer getInstance(Context context) {
        // Made again for another Application (one per test run), never kept over a stale one.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new IconNormalizer(context);
        }
        return sInstance;
    }

    public boolean isScaleEnable() {
        // Unset means scaling is on.
        return Utilities.getPrefs(mContext).getBoolean("pref_icon_scale_enable", true);
    }
}
