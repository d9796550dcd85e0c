package com.model.creative.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.model.creative.launcher.setting.data.SettingData;

import v3.PreferenceHelper;

/** Flavour flags, platform levels and small helpers shared across the launcher. */
public final class Utilities {
    /**
     * Flavour flags: in this build only the creative launcher flag is true.
     */
    public static final boolean IS_IOS_LAUNCHER = false;
    public static final boolean IS_OS14_LAUNCHER = false;
    public static final boolean IS_X_LAUNCHER = false;
    public static final boolean IS_CREATIVE_LAUNCHER = true;
    public static final boolean IS_S10_LAUNCHER = false;
    public static final boolean IS_S20_LAUNCHER = false;
    public static final boolean ATLEAST_JB_MR2 = Build.VERSION.SDK_INT >= 18;
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= 23;
    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= 26;
    public static final boolean ATLEAST_R = Build.VERSION.SDK_INT >= 30;
    /** The size of the icon bitmaps made by createIconBitmap; 0 until the first is made. */
    public static int sIconTextureWidth;
    public static int sIconTextureHeight;

    public static SharedPreferences getPrefs(Context context) {
        // Every caller shares the one file named by PreferenceHelper, private to this app.
        return context.getSharedPreferences(PreferenceHelper.getPrefName(context), Context.MODE_PRIVATE);
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        // Rounded to the nearest px: at density 2.625, 8dp gives 21px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    /** The status bar's height in px, from the system's dimen; 0 when it has none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True on a tall screen (longer side over 1.86 times the shorter one), whose top holds a notch. */
    public static boolean isAllScreenDevice(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A 1080x2340 screen gives 2340 > 2008.8, true; a 1080x1920 screen gives false.
        return Math.max(dm.widthPixels, dm.heightPixels) > 1.86f * Math.min(dm.widthPixels, dm.heightPixels);
    }

    /** The icon size in px for the desktop (kind 1) or the dock (kind 2), scaled by its icon-size setting. */
    public static int getIconSize(int kind, Context context) {
        int size = LauncherAppState.getInstance(context).getDynamicGrid().getDeviceProfile().iconSizePx;
        // the dock's slider runs 0..80 with 40 the normal size, as the desktop's stored scale (60 + slider) / 100
        return Math.round(size * (kind == 2 ? (60 + getPrefs(context).getInt("pref_dock_icon_size", 40)) / 100f
                : SettingData.getDesktopIconScale(context)));
    }

    /** A label size factor from its slider (pref_desktop_title_size, pref_folder_title_size: 0..60, 30 the normal size). */
    public static float getTitleScale(Context context, String key) {
        // Slider 30 gives 1.0, 0 gives 0.7, 60 gives 1.3.
        return (70 + getPrefs(context).getInt(key, 30)) / 100f;
    }

    /** Draws the drawable into a square bitmap of the desktop's icon size. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        // The size is fixed on first use, so later icon-size changes do not change the bitmaps
        // made afterwards.
        if (sIconTextureWidth <= 0) {
            sIconTextureWidth = sIconTextureHeight = getIconSize(1, context);
        }
        Bitmap bitmap = Bitmap.createBitmap(sIconTextureWidth, sIconTextureHeight, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, sIconTextureWidth, sIconTextureHeight);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The icon in the wallpaper adapter's style: a rounded square of colorBg with the icon's shape
     * drawn in colorFg over it. mask and border are unused here (null from the callers).
     */
    public static Bitmap createWallpaperAdapterBitmap(Bitmap mask, Bitmap icon, Context context, Bitmap border,
            int colorBg, int colorFg, app.io.IconShapeMode shapeMode) {
        // The output is a square of the icon's width, so a non-square icon is stretched into the
        // inset square.
        int size = icon.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colorBg);
        // The corner radius is a quarter of the side, 48 for a 192px icon; the icon is inset by a
        // sixth, 32px.
        canvas.drawRoundRect(0, 0, size, size, size / 4f, size / 4f, paint);
        // SRC_IN keeps only the icon's alpha and fills it with colorFg, so just the shape shows.
        paint.setColorFilter(new android.graphics.PorterDuffColorFilter(colorFg, android.graphics.PorterDuff.Mode.SRC_IN));
        int inset = size / 6;
        canvas.drawBitmap(icon, null, new android.graphics.Rect(inset, inset, size - inset, size - inset), paint);
        return bitmap;
    }

    /** True when this app answers the HOME intent by default. */
    public static boolean isDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        // With no default set the system returns its chooser activity, whose package differs, so
        // the result is false.
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }
}
