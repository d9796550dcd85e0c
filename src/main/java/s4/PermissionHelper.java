/*
 * Picks one image-read permission by API level and uses that same choice for both the check and
 * the request, so a grant result matches what was checked.
 */
package s4;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/** The picture-reading permission that the live-wallpaper makers need. */
public final class PermissionHelper {
    private static String permission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static boolean hasPermission(Activity activity) {
        return ActivityCompat.checkSelfPermission(activity, permission()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The user's answer comes back through the activity's permission-result callback with this
     * requestCode.
     */
    public static void requestPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission()}, requestCode);
    }
}
