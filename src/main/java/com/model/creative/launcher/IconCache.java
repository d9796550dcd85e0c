package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/** Caches the apps' icons, loaded from the package manager. */
public class IconCache {
    private final Context mContext;
    /**
     * Each entry holds the icon after theming and any wallpaper adaptation. A style change needs a
     * clear before it shows.
     */
    private final HashMap<ComponentName, Drawable> mCache = new HashMap<>();
    /** The icon settings the cached icons are drawn with, read once per filling of the cache. */
    private util.ThemeUtil2 mIconSettings;
    private final ThemeUtil mThemeUtil = new ThemeUtil();
    /** The icon theme this cache draws with once mHadChangeTheme is set (else the one in use); the wallpaper adapter's draws them on its colours. */
    public String mThemePackage;
    public boolean mHadChangeTheme;
    private int mColorBg;
    private int mColorFg;

    public IconCache(Context context) {
        mContext = context;
    }

    /** The activity's icon; a shortcut that names no activity gets the default one. */
    public synchronized Drawable getIcon(ComponentName component) {
        // A null component is never cached, so each such call asks the package manager again.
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
            // Created on the first miss after a clear, so the next fill reads the current icon
            // settings.
            if (mIconSettings == null) {
                mIconSettings = new util.ThemeUtil2(mContext);
            }
            icon = mIconSettings.getThemedIcon(mContext, icon, null, component.getPackageName());
            // When mHadChangeTheme is set, mThemePackage decides which theme is used. Otherwise
            // the saved theme name decides.
            if ("com.model.creative.launcher.wallpaper_adapter".equals(mHadChangeTheme ? mThemePackage
                    : com.model.creative.launcher.setting.data.SettingData.getThemePackageName(mContext))) {
                // 0 means the colours have not been taken yet. If the wallpaper's primary colour
                // really is 0, it is taken again on every miss.
                if (mColorBg == 0) {
                    updateColorAdapterPreview();
                }
                icon = new android.graphics.drawable.BitmapDrawable(mContext.getResources(), Utilities.createWallpaperAdapterBitmap(null,
                        Utilities.createIconBitmap(icon, mContext), mContext, null, mColorBg, mColorFg, app.io.IconShapeMode.WALLPAPER_ADAPTER));
            }
            mCache.put(component, icon);
        }
        return icon;
    }

    /** The icon as a bitmap, as getIcon draws it. */
    public android.graphics.Bitmap getIconBitmap(ComponentName component) {
        // Only the Drawable is cached here. The bitmap is made from it on each call.
        return Utilities.createIconBitmap(getIcon(component), mContext);
    }

    public void setThemePackage(String themePackage) {
        mThemePackage = themePackage;
    }

    /** Takes the wallpaper adapter's colours from the preview wallpaper, through ColorAdapterHolder.instance. */
    public void updateColorAdapterPreview() {
        // The holder is shared through a static field and created on first use.
        if (color.ColorAdapterHolder.instance == null) {
            color.ColorAdapterHolder.instance = new color.ColorAdapterHolder();
        }
        color.ColorAdapterHolder holder = color.ColorAdapterHolder.instance;
        // The resource must decode to a BitmapDrawable. Any other drawable type throws
        // ClassCastException.
        holder.update(((android.graphics.drawable.BitmapDrawable) mContext.getResources()
                .getDrawable(R.drawable.desktop_wallpaper_take2)).getBitmap());
        mColorBg = holder.primary;
        mColorFg = holder.secondary;
    }

    public int getColorBg() {
        return mColorBg;
    }

    public int getColorFg() {
        return mColorFg;
    }

    public ThemeUtil getThemeUtil() {
        return mThemeUtil;
    }

    public synchronized void clear() {
        mCache.clear();
        // Dropping mIconSettings makes the next getIcon read the icon settings again.
        mIconSettings = null;
    }

    /** Drops every icon, so that all are drawn again in the new style. */
    public synchronized void clearAndDestroy() {
        mCache.clear();
        mIconSettings = null;
    }

    /** The style picker's colour map and the wallpaper-adapted colours (kept when set): the icons are drawn again. */
    public synchronized void updateColorAdapter(String colorMap, int primary, int secondary) {
        mCache.clear();
        mIconSettings = null;
        // A primary of 0 keeps the current colours, and secondary is then ignored as well.
        if (primary != 0) {
            mColorBg = primary;
            mColorFg = secondary;
        }
    }
}
