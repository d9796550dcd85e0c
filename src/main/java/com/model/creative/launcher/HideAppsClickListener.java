/*
 * Routes a tap on the hidden-apps preference to one of three screens, chosen by launcher flavor
 * and lock state. With Utilities.IS_IOS_LAUNCHER set, an enabled hidden-app lock together with a
 * non-empty unlock pattern sends the user through UnlockPatternActivity first. Otherwise
 * HideAppsShowActivity opens directly.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.model.creative.launcher.hide.HideAppsShowActivity;
import com.model.creative.launcher.locker.UnlockPatternActivity;
import com.model.creative.launcher.setting.data.SettingData;

final class HideAppsClickListener implements Preference.OnPreferenceClickListener {
    private final LauncherSetting launcher;

    HideAppsClickListener(LauncherSetting launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (Utilities.IS_IOS_LAUNCHER) {
            if (SettingData.getCommonLockHiddenApp(launcher)
                    && !TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(launcher))) {
                UnlockPatternActivity.startUnlockActivity(launcher, null, null, 1101);
            } else {
                HideAppsShowActivity.startActivity(launcher, 1001);
            }
        } else {
            // Other builds open the app chooser, seeded with the stored hide-apps JSON and titled
            // with hide_apps_title, under request code 33.
            ABCChoseAppsActivity.startActivityForJsonResult(launcher,
                    SettingData.getHideAppsJson(launcher), launcher.getString(R.string.hide_apps_title), 33);
        }
        return false;
    }
}
