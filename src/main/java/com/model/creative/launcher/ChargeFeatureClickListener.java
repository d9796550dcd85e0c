/*
 * Answers a tap on the charge-feature preference in one of two ways. If the launcher's isCharge
 * flag is set, it shows a short toast; otherwise it opens the prime-features screen.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.widget.Toast;

final class ChargeFeatureClickListener implements Preference.OnPreferenceClickListener {
    private final LauncherSetting launcher;

    ChargeFeatureClickListener(LauncherSetting launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (launcher.isCharge) {
            Toast.makeText(launcher, 2131821975, 0).show();
        } else {
            ABCPrimeFeaturesPrefActivity.startActivity(launcher);
        }
        // Returning false reports the click as not consumed.
        return false;
    }
}
