/*
 * Passes the dock PreferenceScreen, kept from construction, to LauncherSetting.initDialogActionBar
 * whenever the dock entry is tapped.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class DockClickListener implements Preference.OnPreferenceClickListener {
    private final LauncherSetting launcher;
    private final PreferenceScreen dockScreen;

    DockClickListener(LauncherSetting launcher, PreferenceScreen dockScreen) {
        this.launcher = launcher;
        this.dockScreen = dockScreen;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        launcher.initDialogActionBar(dockScreen);
        // Returning false reports the click as not consumed.
        return false;
    }
}
