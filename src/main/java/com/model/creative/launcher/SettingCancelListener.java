/*
 * Routes a cancel-dialog click to one of two static cancel handlers by mode: 0 goes to the drawer
 * preference activity and any other value to LauncherSetting, each receiving the stored activity
 * and the dialog.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.model.creative.launcher.setting.pref.BaseSettingActivity;

public final class SettingCancelListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final BaseSettingActivity settingActivity;
    public final int mode;

    /**
     * settingActivity is cast to the handler's class on click, so its actual class must match the
     * mode or a ClassCastException is thrown.
     */
    public SettingCancelListener(BaseSettingActivity settingActivity, BaseSettingActivity activity, int mode) {
        this.mode = mode;
        this.settingActivity = settingActivity;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                ABCDrawerPrefActivity.onCancelClick((ABCDrawerPrefActivity) this.settingActivity, this.activity, dialog);
                return;
            default:
                LauncherSetting.onCancelClick((LauncherSetting) this.settingActivity, this.activity, dialog);
                return;
        }
    }
}
