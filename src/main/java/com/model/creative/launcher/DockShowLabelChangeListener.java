/*
 * Copies each new show-label switch value into the launcher's named preference file under the key
 * "pref_dock_show_label".
 */
package com.model.creative.launcher;

import android.preference.Preference;

import v3.PreferenceHelper;

final class DockShowLabelChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    DockShowLabelChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast assumes a two-state preference; any other value type throws ClassCastException.
        boolean showLabel = ((Boolean) newValue).booleanValue();
        LauncherSetting launcherSetting = this.launcherSetting;
        PreferenceHelper.getInstance(launcherSetting).putBoolean(PreferenceHelper.getPrefName(launcherSetting), "pref_dock_show_label", showLabel);
        // Returning true lets the preference also store and show the new value.
        return true;
    }
}
