/*
 * When the default-home preference changes, sets the launcher's isUpdataDefaultLauncherSummarry
 * flag and then calls HomeReset.resetHome.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.liblauncher.launcherguide.HomeReset;

final class HomeResetChangeListener implements Preference.OnPreferenceChangeListener {
    private final LauncherSetting launcher;

    HomeResetChangeListener(LauncherSetting launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        launcher.isUpdataDefaultLauncherSummarry = true;
        HomeReset.resetHome(launcher);
        // Returning true accepts the new value.
        return true;
    }
}
