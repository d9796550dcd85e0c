/*
 * Opens LibrarySettingActivity when its preference is tapped.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.model.creative.launcher.setting.pref.LibrarySettingActivity;

final class LibrarySettingClickListener implements Preference.OnPreferenceClickListener {
    private final LauncherSetting launcher;

    LibrarySettingClickListener(LauncherSetting launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context;
        try {
            context = launcher;
            // An exception from startActivity is printed rather than thrown, so a failed launch
            // leaves the current screen open.
            context.startActivity(new Intent(launcher, LibrarySettingActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true marks the click as handled.
        return true;
    }
}
