package app.settings;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import app.sidebar.CompatHelper;
import app.util.IntentUtils;
import com.model.creative.launcher.R;

public final class PermissionHelper {
	public PermissionHelper() {
		super();
	}
	
	/**
	 * True when Bluetooth permission is not required, otherwise only when the check returns 0
	 * (granted).
	 */
	public static boolean hasSettingsAccess(Context context) {
		return IntentUtils.bluetoothPermissionRequired
			? CompatHelper.checkBluetoothPermission(context) == 0
			: !IntentUtils.bluetoothPermissionRequired;
	}
	
	public static void setAutoBrightness(FragmentActivity fragmentactivity, boolean flag) {
		Settings.System.putInt(fragmentactivity.getContentResolver(), "screen_brightness_mode", flag
		? 1
		: 0);
	}
	
	/**
	 * Shows at most one prompt, in order: write settings, notification policy, Bluetooth. Returns
	 * true if a prompt was shown.
	 */
	public static boolean showPermissionPromptIfNeeded(FragmentActivity fragmentactivity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragmentactivity);
		boolean flag = true;
		NotificationManager notificationmanager;		
		if (android.os.Build.VERSION.SDK_INT >= 23
				? !Settings.System.canWrite(fragmentactivity)
				: false) {
			// The flag stays true here, since this prompt counts as shown.
			builder.setMessage(R.string.mode_write_settings_message).setPositiveButton(R.string.go_settings, new WriteSettingsClickListener(fragmentactivity)).show();			
		}
		else {
			notificationmanager = (NotificationManager) fragmentactivity.getSystemService("notification");
			if (android.os.Build.VERSION.SDK_INT >= 24
					? !notificationmanager.isNotificationPolicyAccessGranted()
					: false) {
				builder.setMessage(R.string.mode_dnd_message).setPositiveButton(R.string.go_settings, new NotificationPolicyClickListener(fragmentactivity)).show();									
			}
			else {
				// Reached only when the first two permissions are held; the result depends on
				// Bluetooth access alone.
				flag = !hasSettingsAccess(fragmentactivity);
				if (flag) {
					AlertDialog.Builder builder1;
					builder1 = builder.setMessage(R.string.mode_bluetooth_message);
					BluetoothPermissionClickListener bluetoothpermissionclicklistener = new BluetoothPermissionClickListener(fragmentactivity);
					builder1.setPositiveButton(R.string.go_settings, bluetoothpermissionclicklistener).show();
				}
			}
		}
		
		return flag;
	}
}
