package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.model.creative.launcher.R;

/** Starting screens that may be missing, and the Android versions that ask for runtime permissions. */
public final class IntentUtils {
    /** Runtime permission dialogs exist (API 23 and later). */
    public static final boolean isDialogSupported = Build.VERSION.SDK_INT >= 23;
    /** Since Android 12 Bluetooth on and off needs BLUETOOTH_CONNECT at runtime. */
    public static final boolean bluetoothPermissionRequired = Build.VERSION.SDK_INT >= 31;

    /**
     * Returns true when started. A missing screen or a refused start shows a short toast and
     * returns false instead of throwing.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /** A transparent status bar with dark icons over the screen's light content. */
    public static void setupWindow(Window window) {
        // Light status-bar icons exist from API 23; older windows are left as they are.
        if (Build.VERSION.SDK_INT >= 23) {
            // setStatusBarColor takes effect only with DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // TRANSLUCENT_STATUS cleared.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
