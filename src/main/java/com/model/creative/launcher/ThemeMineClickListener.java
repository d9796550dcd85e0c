/*
 * Calls the tab-host activity's launch on click with "MINE", 1 and true, then returns false so the
 * preference's own click handling continues.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.welrovan.theme.store.KKStoreTabHostActivity;

final class ThemeMineClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    ThemeMineClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        KKStoreTabHostActivity.launch(this.launcherSetting, "MINE", 1, true);
        return false;
    }
}
