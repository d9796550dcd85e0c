/*
 * Shows a dialog that asks for a capture name, pre-filled with the current time, and hands
 * confirmation to DialogPositiveListener with mode 1; cancel only closes it.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.creative.launcher.setting.data.SettingData;

import java.util.Calendar;

final class BackupClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    BackupClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting launcherSetting = this.launcherSetting;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.launcherSetting).setTitle(R.string.pref_calllog_capture_message);
        builder.setView(R.layout.dialog_calllog_cupture_message).setPositiveButton(R.string.confirm, new DialogPositiveListener(this.launcherSetting, 1)).setNegativeButton(R.string.cancel, null);
        // The layout is inflated when show() creates the dialog, so the fields can only be found
        // on the shown window's decor view afterwards.
        View decorView = builder.show().getWindow().getDecorView();
        // The name defaults to a stamp shaped year-month-day_hour-minute-second; in Android's
        // DateFormat "kk" is the hour from 1 to 24.
        if (decorView != null) {
            ((EditText) decorView.findViewById(R.id.path_dialog_text)).setText(DateFormat.format("yyyy-MM-dd_kk-mm-ss", Calendar.getInstance()));
            TextView textView = (TextView) decorView.findViewById(R.id.path_dialog_tips);
            if (SettingData.getNightModeEnable(launcherSetting)) {
                // -1 is the ARGB int 0xFFFFFFFF, opaque white, used for the tip text in night
                // mode.
                textView.setTextColor(-1);
            }
        }
        return false;
    }
}
