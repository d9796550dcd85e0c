/*
 * Guards the show-notification checkbox. When the box is checked but the notification listener
 * service is not enabled, it explains the need for access and unchecks the box, so within this
 * listener the box stays on only when access is already granted. On Jelly Bean MR2 and later, the
 * dialog offers a grant button handled by NotificationAccessDialogListener; earlier releases get
 * an unsupported message and an OK button.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.preference.TwoStatePreference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.creative.launcher.util.SystemUIUtils;

final class NotificationAccessClickListener implements Preference.OnPreferenceClickListener {
    private final LauncherSetting launcher;

    NotificationAccessClickListener(LauncherSetting launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (launcher.pref_desktop_show_notification.isChecked()
                && !SystemUIUtils.isNotificationListenerServiceEnabled(launcher)) {
            TwoStatePreference pref = launcher.pref_desktop_show_notification;
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(launcher);
            alertDialogBuilder.setTitle(R.string.notification_access_title).setMessage(R.string.notification_access_message);
            if (Utilities.ATLEAST_JB_MR2) {
                alertDialogBuilder
                        .setPositiveButton(R.string.notification_access_grant, new NotificationAccessDialogListener(launcher, 1))
                        .setNegativeButton(R.string.notification_access_later, null).show();
            } else {
                // The setMessage call here replaces the message set above.
                alertDialogBuilder
                        .setMessage(R.string.notification_access_unsupported)
                        .setNegativeButton(R.string.ok, null).show();
            }
            // The box is unchecked right after show(), before the user answers the dialog.
            launcher.pref_desktop_show_notification.setChecked(false);
        }
        return false;
    }
}
