/*
 * Asks for confirmation first: the positive button runs ActionClickListener with mode 1, while
 * cancel has no listener and only dismisses the dialog.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.dialog.ActionClickListener;

final class RestoreDefaultClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    RestoreDefaultClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        new MaterialAlertDialogBuilder(this.launcherSetting).setTitle(R.string.calllog_tip).setMessage(R.string.calllog_logcat_start_content).setPositiveButton(R.string.confirm, new ActionClickListener(this.launcherSetting, 1)).setNegativeButton(R.string.cancel, null).show();
        // Returns as soon as the dialog is shown; the action runs only if the user confirms.
        return false;
    }
}
