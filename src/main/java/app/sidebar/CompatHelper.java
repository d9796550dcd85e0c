/*
 * Thin static wrappers around platform calls available from Android 6.0 onward: calendar and
 * Bluetooth-connect permission checks, scroll-indicator setup and a runtime permission request.
 * Each method passes its arguments straight through and returns the platform result unchanged.
 */
package app.sidebar;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class CompatHelper {
    // ── Permission checks ──────────────────────────────────────────────────────

    public static int checkCalendarPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_CALENDAR);
    }

    public static int checkBluetoothPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT);
    }

    // ── View helpers ───────────────────────────────────────────────────────────

    public static void applyScrollIndicators(int edges, int scrollFlags, View view) {
        view.setScrollIndicators(edges, scrollFlags);
    }

    // ── Activity helpers ───────────────────────────────────────────────────────

    public static void requestPermissionList(Activity activity, String[] permissions) {
        // The request code is fixed at 0, so results from this helper come back under code 0,
        // unlike the 3002 used by the date listener.
        activity.requestPermissions(permissions, 0);
    }
}
