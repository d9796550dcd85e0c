/*
 * Passes the desktop PreferenceScreen, kept from construction, to
 * LauncherSetting.initDialogActionBar each time that screen's entry is tapped.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class DesktopClickListener implements Preference.OnPreferenceClickListener {
    private final LauncherSetting launcher;
    private final PreferenceScreen desktopScreen;

    DesktopClickListener(LauncherSetting launcher, PreferenceScreen desktopScreen) {
        this.launcher = launcher;
        this.desktopScreen = desktopScreen;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        launcher.initDialogActionBar(desktopScreen);
        // Returning false leaves the click unconsumed, so the normal preference handling
        // continues.
        return false;
    }
}
