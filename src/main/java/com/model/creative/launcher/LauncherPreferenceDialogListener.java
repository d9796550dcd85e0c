/*
 * Forwards a dialog button click to LauncherSetting's static confirm handler with the setting,
 * preference and activity captured at construction.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.Preference;

public final class LauncherPreferenceDialogListener implements DialogInterface.OnClickListener {
    public final LauncherSetting setting;
    public final Preference preference;
    public final Activity activity;

    /**
     * The first argument is stored as activity and the third as setting, so callers must keep this
     * order; both are LauncherSetting instances.
     */
    public LauncherPreferenceDialogListener(LauncherSetting launcherSetting, Preference preference, LauncherSetting launcherSetting2) {
        this.setting = launcherSetting2;
        this.preference = preference;
        this.activity = launcherSetting;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        LauncherSetting.onPreferenceConfirmClick(this.setting, this.preference, this.activity, dialog);
    }
}
