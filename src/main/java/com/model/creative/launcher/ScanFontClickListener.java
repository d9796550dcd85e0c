package com.model.creative.launcher;

import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.creative.launcher.data.UserFonts;

final class ScanFontClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    ScanFontClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Shows the progress dialog first, then starts the scan. The handler needs the shown dialog so
     * it can close it when the scan completes.
     */
    private void showThemeScanFontDialog() {
        LauncherSetting launcherSetting = this.launcherSetting;
        View inflate = this.launcherSetting.getLayoutInflater().inflate(R.layout.theme_font_pkg_scan_dialog, null);
        final TextView textView = (TextView) inflate.findViewById(R.id.theme_font_pkg_name);
        final TextView textView2 = (TextView) inflate.findViewById(R.id.theme_font_pkg_count);
        // The count reads 0 until the first progress message arrives.
        textView2.setText(launcherSetting.getString(R.string.theme_default, Integer.valueOf(0)));
        UserFonts GetInstance = UserFonts.GetInstance();
        // Cancel and dismiss both report to the same UserFonts instance that runs the scan.
        AlertDialog show = new MaterialAlertDialogBuilder(this.launcherSetting).setTitle(R.string.theme_scan_font).setView(inflate).setNegativeButton(R.string.cancel, new FontCancelListener(GetInstance, 2)).setOnDismissListener(new FontDismissListener(GetInstance)).show();
        GetInstance.ScanAvailablePkg(launcherSetting, new ScanFontProgressHandler(this, textView, textView2, show));
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Any failure while building the dialog or starting the scan is swallowed, so the click
        // cannot crash the settings screen.
        try {
            showThemeScanFontDialog();
        } catch (Exception e) {
        }
        return false;
    }
}
