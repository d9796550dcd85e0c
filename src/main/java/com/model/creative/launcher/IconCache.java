package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/** Caches the apps' icons, loaded from the package manager. */
public class IconCache {
    private final Context mContext;
    private final HashMap<ComponentName, Drawable> mCache = new HashMap<>();
    private final ThemeUtil mThemeUtil = new ThemeUtil();

    public IconCache(Context context) {
        mContext = context;
    }

    /** The activity's icon; a shortcut that names no activity gets the default one. */
    public synchronized Drawable getIcon(ComponentName component) {
        if (component == null) {
            return mContext.getPackageManager().getDefaultActivityIcon();
        }
        Drawable icon = mCache.get(component);
        if (icon == null) {
            PackageManager pm = mContext.getPackageManager();
            try {
                icon = pm.getActivityIcon(component);
            } catch (PackageManager.NameNotFoundException e) {
                icon = pm.getDefaultActivityIcon();
            }
            mCache.put(component, icon);
        }
        return icon;
    }

    public ThemeUtil getThemeUtil() {
        return mThemeUtil;
    }

    public synchronized void clear() {
        mCache.clear();
    }

    /** Drops every icon, so that all are drawn again in the new style. */
    public synchronized void clearAndDestroy() {
        mCache.clear();
    }

    /**
     * The style picker's colour map and the wallpaper-adapted colours: the icons are drawn again.
     * This build draws no colour-adapted icons, so only the cache is dropped.
     */
    public synchronized void updateColorAdapter(String colorMap, int primary, int secondary) {
        mCache.clear();
    }
}
