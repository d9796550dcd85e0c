/*
 * Builds a new toggle bound to the activity for each of eight names, matched exactly and
 * case-sensitively, and returns it as a WriteSettingsPermission.
 */
package com.model.creative.switchwidget;

import android.app.Activity;

import app.quicksetting.AirplaneModeToggle;
import app.quicksetting.AutoSyncToggle;
import app.quicksetting.BluetoothToggle;
import app.quicksetting.BrightnessToggle;
import app.quicksetting.LocationToggle;
import app.quicksetting.MobileDataToggle;
import app.toggle.RotationLockToggle;
import app.toggle.WifiToggle;
import permission.WriteSettingsPermission;

/** Makes the switch tile that a name in the switch widget's order stands for. */
public final class SwitchFactory {
    public static WriteSettingsPermission create(Activity activity, String name) {
        switch (name) {
            case "wifi":
                return new WifiToggle(activity);
            case "bluetooth":
                return new BluetoothToggle(activity);
            case "rotation":
                return new RotationLockToggle(activity);
            case "brightness":
                return new BrightnessToggle(activity);
            case "airplane":
                return new AirplaneModeToggle(activity);
            case "mobiledata":
                return new MobileDataToggle(activity);
            case "autosync":
                return new AutoSyncToggle(activity);
            case "location":
                return new LocationToggle(activity);
            // Any other name, such as "WIFI" or "nfc", throws IllegalArgumentException instead of
            // returning null, so callers must pass only the names above; a null name throws
            // NullPointerException at the string switch.
            default:
                throw new IllegalArgumentException("Unknown switch: " + name);
        }
    }
}
