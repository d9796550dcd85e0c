/*
 * Opens the prime-features screen when its preference is tapped and returns true, which reports
 * the click as handled.
 */
package com.model.creative.launcher;

import android.preference.Preference;

final class PrimeFeaturesClickListener implements Preference.OnPreferenceClickListener {
    private final LauncherSetting launcher;

    PrimeFeaturesClickListener(LauncherSetting launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ABCPrimeFeaturesPrefActivity.startActivity(launcher);
        return true;
    }
}
