/*
 * Calls setFromThemeStore and then launches the tab-host activity with null, 0 and false,
 * returning false so the click stays unconsumed.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.welrovan.theme.store.KKStoreTabHostActivity;

final class ThemeStoreClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    ThemeStoreClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The flag is set before the launch, so it is already in place when the new activity
        // starts.
        LauncherSetting.setFromThemeStore(this.launcherSetting);
        KKStoreTabHostActivity.launch(this.launcherSetting, null, 0, false);
        return false;
    }
}
