/*
 * Sets the pref_user_guide preference to true and then finishes the settings activity, so the
 * write happens before the screen closes.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import v3.PreferenceHelper;

final class UserGuideClickListener implements Preference.OnPreferenceClickListener {
    private final LauncherSetting launcher;

    UserGuideClickListener(LauncherSetting launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        PreferenceHelper
                .getInstance(launcher)
                .putBoolean(PreferenceHelper.getPrefName(launcher), "pref_user_guide", true);
        launcher.finish();
        // Returning false leaves the click reported as unconsumed.
        return false;
    }
}
