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
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // The list value arrives as a string. A non-numeric entry would throw
        // NumberFormatException here.
        int parseInt = Integer.parseInt((String) obj);
        LauncherSetting launcherSetting = this.launcherSetting;
        LauncherSetting.setNeedRestart(launcherSetting);
        // Only value 6 opens an image picker, and the result returns with request code 1. API 19
        // and later use PICK; older versions use GET_CONTENT.
        if (parseInt == 6) {
            try {
                Intent type = new Intent().setType("image/*");
                if (Build.VERSION.SDK_INT >= 19) {
                    type.setAction("android.intent.action.PICK");
                } else {
                    type.setAction("android.intent.action.GET_CONTENT");
                }
                launcherSetting.startActivityForResult(Intent.createChooser(type, launcherSetting.getString(R.string.action_bar_background_chooser_title)), 1);
            } catch (Exception e) {
            }
        }
        // Returning true stores the new value even if the picker fails to open.
        return true;
    }
}
