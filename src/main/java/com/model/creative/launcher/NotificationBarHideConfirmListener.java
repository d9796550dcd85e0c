/*
 * A dialog button handler that keeps the two checkbox preferences it changes. One click checks the
 * hide option, greys out the dark-icon option if one was passed, and then closes the dialog.
 */
package com.model.creative.launcher;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

/** The hide-the-status-bar dialog confirmed: the option is checked, and dark status icons no longer apply. */
final class NotificationBarHideConfirmListener implements DialogInterface.OnClickListener {
    private final LauncherSetting launcher;
    private final CheckBoxPreference hideNotificationBar;
    private final CheckBoxPreference statusDarkIcon;

    NotificationBarHideConfirmListener(LauncherSetting launcher, CheckBoxPreference hideNotificationBar,
            CheckBoxPreference statusDarkIcon) {
        this.launcher = launcher;
        this.hideNotificationBar = hideNotificationBar;
        this.statusDarkIcon = statusDarkIcon;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        hideNotificationBar.setChecked(true);
        // The dark-icon preference is optional. When it is null only the hide option changes.
        if (statusDarkIcon != null) {
            statusDarkIcon.setEnabled(false);
        }
        dialog.dismiss();
    }
}
