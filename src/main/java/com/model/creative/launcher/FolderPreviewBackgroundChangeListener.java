/*
 * Handles a new folder preview background choice: every change calls setNeedRestart, and choice 6
 * also opens an image chooser whose result returns with request code 1.
 */
package com.model.creative.launcher;

import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

final class FolderPreviewBackgroundChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    FolderPreviewBackgroundChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The list value arrives as a String; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int value = Integer.parseInt((String) newValue);
        LauncherSetting launcherSetting = this.launcherSetting;
        LauncherSetting.setNeedRestart(launcherSetting);
        if (value == 6) {
            try {
                Intent intent = new Intent().setType("image/*");
                if (Build.VERSION.SDK_INT >= 19) {
                    intent.setAction(Intent.ACTION_PICK);
                } else {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                }
                launcherSetting.startActivityForResult(Intent.createChooser(intent, launcherSetting.getString(R.string.action_bar_background_chooser_title)), 1);
            } catch (Exception e) {
            }
        }
        // Returning true stores the new value even when no chooser was started.
        return true;
    }
}
