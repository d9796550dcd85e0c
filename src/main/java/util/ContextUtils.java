package util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/** Starts screens from an activity. */
public final class ContextUtils {
    /** Opens the system's default home app settings, so the user can make this launcher the default; the result comes back with requestCode. */
    public static void startWithRequestCode(Activity activity, int requestCode) {
        // The user's choice comes back to the activity's onActivityResult with requestCode.
        activity.startActivityForResult(new Intent(Settings.ACTION_HOME_SETTINGS), requestCode);
    }

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable(android.content.Context context) {
        if (context == null) return false;
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager or no active network, the answer is false.
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Asks for the storage permission that the store's downloaded themes need; the answer comes back with requestCode. */
    public static void requestPermission(androidx.fragment.app.FragmentActivity activity, int requestCode) {
        // The answer reaches the activity's onRequestPermissionsResult with this requestCode.
        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }
}
