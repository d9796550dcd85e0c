/*
 * Opens ABCDrawerPrefActivity when its preference is tapped.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

final class DrawerSettingClickListener implements Preference.OnPreferenceClickListener {
    private final LauncherSetting launcher;

    DrawerSettingClickListener(LauncherSetting launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context;
        try {
            context = launcher;
            // Any exception from starting the activity is printed and swallowed, so a failed
            // launch leaves the settings screen as it was.
            context.startActivity(new Intent(launcher, ABCDrawerPrefActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true reports the click as handled.
        return true;
    }
}
