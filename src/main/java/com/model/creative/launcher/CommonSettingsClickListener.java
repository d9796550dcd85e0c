/*
 * Passes the common-settings PreferenceScreen, kept from construction, to
 * LauncherSetting.initDialogActionBar each time that screen's entry is tapped.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class CommonSettingsClickListener implements Preference.OnPreferenceClickListener {
    private final LauncherSetting launcher;
    private final PreferenceScreen commonScreen;

    CommonSettingsClickListener(LauncherSetting launcher, PreferenceScreen commonScreen) {
        this.launcher = launcher;
        this.commonScreen = commonScreen;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        launcher.initDialogActionBar(commonScreen);
        // Returning false marks the click as not consumed, so the normal preference click handling
        // goes on.
        return false;
    }
}
