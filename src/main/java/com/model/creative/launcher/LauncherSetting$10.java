/*
 * Passes every click to PreferenceActions.handle with the settings activity, then returns false so
 * default click handling still runs.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import action.PreferenceActions;

final class LauncherSetting$10 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$10(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PreferenceActions.handle(this.launcherSetting);
        return false;
    }
}
