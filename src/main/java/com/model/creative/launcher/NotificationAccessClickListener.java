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
        // The dialog appears only when the user has just checked the box and notification listener
        // access is not yet granted.
        if (launcher.pref_desktop_show_notification.isChecked()
                && !SystemUIUtils.isNotificationListenerServiceEnabled(launcher)) {
            TwoStatePreference pref = launcher.pref_desktop_show_notification;
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(launcher);
            alertDialogBuilder.setTitle(2131821751).setMessage(2131821749);
            // The positive button that leads on to the access request is added only on JB MR2 and
            // later. Older versions get a different message and only a dismiss button.
            if (Utilities.ATLEAST_JB_MR2) {
                alertDialogBuilder
                        .setPositiveButton(2131822510, new NotificationAccessDialogListener(launcher, 1))
                        .setNegativeButton(2131821530, null).show();
            } else {
                alertDialogBuilder
                        .setMessage(2131821549)
                        .setNegativeButton(2131821553, null).show();
            }
            // The box is unchecked whatever the user picks, so the option stays off until access
            // is actually granted.
            launcher.pref_desktop_show_notification.setChecked(false);
        }
        return false;
    }
}
