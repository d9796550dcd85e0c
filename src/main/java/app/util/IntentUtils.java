package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starting screens that may be missing on a device, and the platform levels the permission dialogs
 * depend on.
 */
public final class IntentUtils {
    /** Runtime permission dialogs exist (API 23 and later). */
    public static final boolean isDialogSupported = Build.VERSION.SDK_INT >= 23;
    /** Switching Bluetooth needs the runtime BLUETOOTH_CONNECT permission (API 31 and later). */
    public static final boolean bluetoothPermissionRequired = Build.VERSION.SDK_INT >= 31;

    /** Starts the intent; a device without a screen for it is ignored. */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
