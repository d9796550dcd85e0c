package app.compat;

import android.os.Build;

/** Whether WallpaperManager has the setStream that takes a home/lock flag (API 24 and up). */
public final class DeviceCheck {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
