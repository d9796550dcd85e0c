/*
 * Shows a Material alert dialog with the info title and message when the preference is tapped. The
 * dialog has no buttons, so it closes through back or a tap outside it.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

final class InfoDialogClickListener implements Preference.OnPreferenceClickListener {
    private final LauncherSetting launcher;

    InfoDialogClickListener(LauncherSetting launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        new MaterialAlertDialogBuilder(launcher)
                .setTitle(R.string.info_title)
                .setMessage(R.string.info_message)
                .show();
        return false;
    }
}
