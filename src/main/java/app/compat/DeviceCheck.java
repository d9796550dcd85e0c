package app.compat;

import android.os.Build;

/** Whether WallpaperManager has the setStream that takes a home/lock flag (API 24 and up); screen helpers. */
public final class DeviceCheck {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static int getStatusBarHeight(android.content.Context context) {
        return com.model.creative.launcher.Utilities.getStatusBarHeight(context);
    }

    /** The drawable drawn into a bitmap of its own size (its bounds' size when it has none). */
    public static android.graphics.Bitmap createBitmap(android.graphics.drawable.Drawable drawable, android.content.Context context) {
        // Without an intrinsic size (a colour reports -1) the bounds are used, at least 1 px,
        // since createBitmap rejects a zero size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(1, drawable.getBounds().width());
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(1, drawable.getBounds().height());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        // This overwrites the drawable's own bounds.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }
}
