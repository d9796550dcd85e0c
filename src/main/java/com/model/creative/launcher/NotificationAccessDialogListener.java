/*
 * Handles a notification-access dialog click in one of two ways chosen by mode: mode 0 delegates
 * to LauncherSetting, while any other mode opens the system notification listener settings screen
 * and then closes the dialog.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;

public final class NotificationAccessDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Activity activity;

    public NotificationAccessDialogListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                LauncherSetting.onNotificationAccessClick(this.activity, dialog);
                return;
            default:
                // For nonzero modes the activity must be a LauncherSetting, or this cast throws.
                Context launcherSetting = (LauncherSetting) this.activity;
                CheckBoxPreference checkBoxPreference = LauncherSetting.mMissedCallCount;
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                // NEW_TASK lets the settings screen start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launcherSetting.startActivity(intent);
                dialog.dismiss();
                return;
        }
    }
}
