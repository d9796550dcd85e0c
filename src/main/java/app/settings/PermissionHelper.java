/*
 * Finds the first system permission the mode feature still lacks and prompts for it.
 * showPermissionPromptIfNeeded tests write-settings access (API 23+), then Do Not Disturb access
 * (API 24+), then the Bluetooth permission, and shows one dialog for the first that is missing,
 * whose button hands off to the matching listener.
 */
package app.settings;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import app.sidebar.CompatHelper;
import app.util.IntentUtils;
import com.model.creative.launcher.R;

public final class PermissionHelper {
	public PermissionHelper() {
		super();
	}
	
	public static boolean hasSettingsAccess(Context context) {
		// When the Bluetooth permission is not required, the second branch is simply true, so only
		// a required and ungranted permission yields false.
		return IntentUtils.bluetoothPermissionRequired
			? CompatHelper.checkBluetoothPermission(context) == PackageManager.PERMISSION_GRANTED
			: !IntentUtils.bluetoothPermissionRequired;
	}
	
	public static void setAutoBrightness(FragmentActivity activity, boolean auto) {
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, auto
		? 1
		: 0);
	}
	
	public static boolean showPermissionPromptIfNeeded(FragmentActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		boolean promptShown = true;
		NotificationManager notificationManager;		
		if (android.os.Build.VERSION.SDK_INT >= 23
				? !Settings.System.canWrite(activity)
				: false) {
			// promptShown stays true here, since this prompt counts as shown.
			builder.setMessage(R.string.mode_write_settings_message).setPositiveButton(R.string.go_settings, new WriteSettingsClickListener(activity)).show();			
		}
		else {
			notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			if (android.os.Build.VERSION.SDK_INT >= 24
					? !notificationManager.isNotificationPolicyAccessGranted()
					: false) {
				builder.setMessage(R.string.mode_dnd_message).setPositiveButton(R.string.go_settings, new NotificationPolicyClickListener(activity)).show();									
			}
			else {
				// Reached only when the first two checks pass; the result is true exactly when the
				// Bluetooth prompt is shown, and false when nothing is missing.
				promptShown = !hasSettingsAccess(activity);
				if (promptShown) {
					builder.setMessage(R.string.mode_bluetooth_message).setPositiveButton(R.string.go_settings, new BluetoothPermissionClickListener(activity)).show();
				}
			}
		}
		
		return promptShown;
	}
}
