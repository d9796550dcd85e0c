package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.model.creative.launcher.R;

/** Starting screens that may be missing, and the Android versions that ask for runtime permissions. */
public final class IntentUtils {
    /** Runtime permission dialogs exist (API 23 and later). */
    public static final boolean isDialogSupported = Build.VERSION.SDK_INT >= 23;
    /** Since Android 12 Bluetooth on and off needs BLUETOOTH_CONNECT at runtime. */
    public static final boolean bluetoothPermissionRequired = Build.VERSION.SDK_INT >= 31;

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
