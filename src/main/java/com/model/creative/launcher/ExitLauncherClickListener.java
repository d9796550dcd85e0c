/*
 * Sends the exit-launcher broadcast, resets the home choice when this app is the default launcher,
 * and then finishes the settings activity.
 */
package com.model.creative.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.liblauncher.launcherguide.HomeReset;

final class ExitLauncherClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    ExitLauncherClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent("com.model.creative.launcher.broadcast.action_exit_launcher");
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage("com.model.creative.launcher");
        this.launcherSetting.sendBroadcast(intent);
        if (LauncherSetting.isDefaultLauncher(this.launcherSetting)) {
            HomeReset.reset(this.launcherSetting);
        }
        this.launcherSetting.finish();
        return false;
    }
}
