/*
 * Opens the dock background settings screen on click; returning false leaves the click unconsumed,
 * so the preference's default click handling still runs.
 */
package com.model.creative.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.model.creative.launcher.setting.dock.DockBgSettingActivity;

final class DockBackgroundClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    DockBackgroundClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        this.launcherSetting.startActivity(new Intent(this.launcherSetting, DockBgSettingActivity.class));
        return false;
    }
}
