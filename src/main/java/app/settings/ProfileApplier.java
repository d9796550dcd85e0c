package app.settings;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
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
	
	/**
	 * Pushes a saved mode to system settings; a null mode does nothing.
	 */
	public static void applyProfile(FragmentActivity fragmentactivity, ModeSettings modesettings) {
		BluetoothAdapter bluetoothadapter1;		
		if (modesettings == null) {
			return;
		}		
			
		int i;
		// Brightness 0 leaves the setting untouched, 1 selects automatic mode
		if (modesettings.getBrightness() != 0) {
			boolean flag = true;
			if (modesettings.getBrightness() != 1) {
				// Maps a percentage onto the 0-255 range, e.g. 50% gives 127.
				i = (int)(255F * (CommonUtils.getPercentage(modesettings.getBrightness()) / 100F));
				Settings.System.putInt(fragmentactivity.getContentResolver(), "screen_brightness", i);
				flag = false;
			}
			// Manual brightness also switches automatic mode off, since the flag becomes false.
			PermissionHelper.setAutoBrightness(fragmentactivity, flag);
		}
		if (modesettings.getTimeout() != null) {
			i = (int) modesettings.getTimeout().getMillis();
			try {
				Settings.System.putInt(fragmentactivity.getContentResolver(), "screen_off_timeout", i);
			} catch (Exception exception) {
				exception.printStackTrace();				
			}
		}
		// Ringer mode 1 is vibrate and 0 is silent; normal ringing is never selected.
		int k = 0;
		if (modesettings.isVibrate()) {
			k = 1;
		}
		AudioManager audiomanager = (AudioManager) fragmentactivity.getSystemService("audio");
		audiomanager.setRingerMode(k);
		boolean flag1 = modesettings.isWifiOn();
		WifiManager wifimanager = (WifiManager) fragmentactivity.getSystemService("wifi");
		if (wifimanager != null)
			wifimanager.setWifiEnabled(flag1);
		boolean flag2 = modesettings.isBluetoothOn();		
		if (Build.VERSION.SDK_INT < 18) {
			bluetoothadapter1 = BluetoothAdapter.getDefaultAdapter();
		} else {
			bluetoothadapter1 = ((BluetoothManager)fragmentactivity.getSystemService("bluetooth")).getAdapter();
		}
		try {
			// Bluetooth is toggled only with permission; failures are ignored so the remaining
			// settings still apply.
			if (bluetoothadapter1 != null && PermissionHelper.hasSettingsAccess(fragmentactivity)) {
				if (flag2) {
					bluetoothadapter1.enable();
				} else {
					bluetoothadapter1.disable();
				}
			}			
		} catch (Exception e) {
			
		}
		// Sync and haptic settings are applied last, after any Bluetooth failure has been ignored.
		ContentResolver.setMasterSyncAutomatically(modesettings.isSyncOn());
		i = 0;
		if (modesettings.isHapticFeedbackOn()) {
			i = 1;
		}
		ContentResolver contentresolver = fragmentactivity.getContentResolver();
		Settings.System.putInt(contentresolver, "haptic_feedback_enabled", i);
	
	}
	
	/**
	 * Each value is committed on its own; a null timeout throws after the brightness has already
	 * been saved.
	 */
	public static void saveProfile(ModeSettings modesettings, SharedPreferences sharedpreferences) {
		int i = CommonUtils.getPercentage(modesettings.getBrightness());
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
