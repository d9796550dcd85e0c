/*
 * Sends a click on its preference to the app chooser along with that preference's key and 0, then
 * returns false so normal click handling still runs afterwards.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.model.creative.launcher.gesture.AppChooserActivity;

final class GestureTwoFingerSwipeDownClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    GestureTwoFingerSwipeDownClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppChooserActivity.showAppChooserAcivity(this.launcherSetting, preference.getKey(), 0);
        return false;
    }
}
