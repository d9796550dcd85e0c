package com.model.creative.launcher;

import android.net.Uri;
import android.preference.Preference;

import com.model.creative.launcher.setting.data.SettingData;

import v3.PreferenceHelper;

final class DockShowLabelChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    DockShowLabelChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // The new checkbox state is written under pref_dock_show_label in the helper's preferences
        // file. Returning true lets the preference store it too.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
        LauncherSetting launcherSetting = this.launcherSetting;
        PreferenceHelper.getInstance(launcherSetting).putBoolean(PreferenceHelper.getPrefName(launcherSetting), "pref_dock_show_label", booleanValue);
        return true;
    }
}
