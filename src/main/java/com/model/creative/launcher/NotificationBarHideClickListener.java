/*
 * Intercepts checking of the hide-notification-bar box. A checked box is unchecked at once, and a
 * confirmation dialog appears whose confirm button goes to NotificationBarHideConfirmListener with
 * both the bar and dark-icon preferences. Unchecking the box re-enables the status dark-icon
 * preference on API 23 and later.
 */
package com.model.creative.launcher;

import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

final class NotificationBarHideClickListener implements Preference.OnPreferenceClickListener {
    private final LauncherSetting launcher;

    NotificationBarHideClickListener(LauncherSetting launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (launcher.pref_desktop_hide_notification_bar.isChecked()) {
            CheckBoxPreference hideNotificationBar = launcher.pref_desktop_hide_notification_bar;
            CheckBoxPreference statusDarkIcon = launcher.pref_desktop_status_dark_icon;
            new MaterialAlertDialogBuilder(launcher)
                    .setTitle(R.string.notice_title)
                    .setMessage(R.string.notification_bar_hide_message)
                    .setPositiveButton(R.string.confirm,
                            new NotificationBarHideConfirmListener(launcher, hideNotificationBar, statusDarkIcon))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            launcher.pref_desktop_hide_notification_bar.setChecked(false);
        } else if (Build.VERSION.SDK_INT >= 23 && launcher.pref_desktop_status_dark_icon != null) {
            launcher.pref_desktop_status_dark_icon.setEnabled(true);
        }
        return false;
    }
}
