/*
 * Pushes a mode profile onto the device and stores a profile in preferences. applyProfile writes
 * brightness, screen timeout, ringer mode, Wi-Fi, Bluetooth, master sync and haptic feedback in
 * turn, using PermissionHelper to set the brightness mode and to gate Bluetooth; saveProfile
 * writes the same fields to SharedPreferences under fixed keys.
 */
package app.settings;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import app.common.CommonUtils;
import app.common.ModeSettings;

public final class ProfileApplier {
	public ProfileApplier() {
		super();
	}
	
	public static void applyProfile(FragmentActivity activity, ModeSettings settings) {
		BluetoothAdapter bluetoothAdapter;		
		if (settings == null) {
			return;
		}		
			
		int i;
		// Brightness 0 leaves the setting untouched, 1 selects automatic mode
		if (settings.getBrightness() != 0) {
			boolean autoBrightness = true;
			if (settings.getBrightness() != 1) {
				// Treats getPercentage's result as a percent of 255, so a result of 50 gives
				// 127.5, truncated to 127.
				i = (int)(255F * (CommonUtils.getPercentage(settings.getBrightness()) / 100F));
				Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, i);
				autoBrightness = false;
			}
			// Manual brightness also switches automatic mode off, since autoBrightness becomes false.
			PermissionHelper.setAutoBrightness(activity, autoBrightness);
		}
		if (settings.getTimeout() != null) {
			i = (int) settings.getTimeout().getMillis();
			try {
				// A failure to write the timeout is printed and skipped, so the rest of the
				// profile is still applied.
				Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, i);
			} catch (Exception exception) {
				exception.printStackTrace();				
			}
		}
		// The ringer is set to silent unless the profile vibrates; this method never restores
		// normal ringing.
		int ringerMode = AudioManager.RINGER_MODE_SILENT;
		if (settings.isVibrate()) {
			ringerMode = AudioManager.RINGER_MODE_VIBRATE;
		}
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setRingerMode(ringerMode);
		boolean wifiOn = settings.isWifiOn();
		WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null)
			wifiManager.setWifiEnabled(wifiOn);
		boolean bluetoothOn = settings.isBluetoothOn();		
		// Below API 18 the static default adapter is used; later versions get it from the
		// Bluetooth system service.
		if (Build.VERSION.SDK_INT < 18) {
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		} else {
			bluetoothAdapter = ((BluetoothManager)activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		}
		try {
			// Bluetooth is toggled only when an adapter exists and the permission check passes;
			// any exception from toggling is ignored.
			if (bluetoothAdapter != null && PermissionHelper.hasSettingsAccess(activity)) {
				if (bluetoothOn) {
					bluetoothAdapter.enable();
				} else {
					bluetoothAdapter.disable();
				}
			}			
		} catch (Exception e) {
			
		}
		ContentResolver.setMasterSyncAutomatically(settings.isSyncOn());
		i = 0;
		if (settings.isHapticFeedbackOn()) {
			i = 1;
		}
		ContentResolver contentResolver = activity.getContentResolver();
		Settings.System.putInt(contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, i);
	
	}
	
	public static void saveProfile(ModeSettings modesettings, SharedPreferences sharedpreferences) {
		int i = CommonUtils.getPercentage(modesettings.getBrightness());
		// Stores the percentage form of brightness, not the raw setting value, and commits each
		// key with its own edit; unlike applyProfile, this needs a non-null profile and timeout.
		sharedpreferences.edit().putInt("screen_brightness", i).commit();
		long l = modesettings.getTimeout().getMillis();
		sharedpreferences.edit().putLong("screen_timeout", l).commit();
		boolean flag = modesettings.isVibrate();
		sharedpreferences.edit().putBoolean("is_vibrate", flag).commit();
		flag = modesettings.isWifiOn();
		sharedpreferences.edit().putBoolean("is_wifi_on", flag).commit();
		flag = modesettings.isBluetoothOn();
		sharedpreferences.edit().putBoolean("is_bluetooth_on", flag).commit();
		flag = modesettings.isSyncOn();
		sharedpreferences.edit().putBoolean("is_sync_on", flag).commit();
		flag = modesettings.isHapticFeedbackOn();
		sharedpreferences.edit().putBoolean("is_haptic_feedback_on", flag).commit();
	}
}
