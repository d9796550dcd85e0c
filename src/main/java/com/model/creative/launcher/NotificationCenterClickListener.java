package com.model.creative.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

/**
 * Passes the notification-center PreferenceScreen, kept from construction, to
 * LauncherSetting.initDialogActionBar whenever that entry is tapped.
 */
final class NotificationCenterClickListener implements Preference.OnPreferenceClickListener {
    private final LauncherSetting launcher;
    private final PreferenceScreen notificationCenterScreen;

    NotificationCenterClickListener(LauncherSetting launcher, PreferenceScreen notificationCenterScreen) {
        this.launcher = launcher;
        this.notificationCenterScreen = notificationCenterScreen;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        launcher.initDialogActionBar(notificationCenterScreen);
        // Returning false leaves the click unconsumed for the normal preference handling.
        return false;
    }
}
