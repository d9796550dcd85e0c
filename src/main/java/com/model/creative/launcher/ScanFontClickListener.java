/*
 * Runs a font package scan behind a progress dialog that shows the current package name and a
 * count; ScanFontProgressHandler updates both views from scan messages and closes the dialog when
 * the scan ends.
 */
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

    private void showThemeScanFontDialog() {
        LauncherSetting launcherSetting = this.launcherSetting;
        View content = this.launcherSetting.getLayoutInflater().inflate(R.layout.theme_font_pkg_scan_dialog, null);
        final TextView pkgNameView = (TextView) content.findViewById(R.id.theme_font_pkg_name);
        final TextView countView = (TextView) content.findViewById(R.id.theme_font_pkg_count);
        // The count reads 0 until the first count message arrives.
        countView.setText(launcherSetting.getString(R.string.theme_default, Integer.valueOf(0)));
        UserFonts userFonts = UserFonts.getInstance();
        // The dialog must exist before the handler is built, because the handler takes it in order
        // to close it; cancel and dismiss both report to the shared UserFonts instance.
        AlertDialog dialog = new MaterialAlertDialogBuilder(this.launcherSetting).setTitle(R.string.theme_scan_font).setView(content).setNegativeButton(R.string.cancel, new FontCancelListener(userFonts, 2)).setOnDismissListener(new FontDismissListener(userFonts)).show();
        userFonts.scanAvailablePkg(launcherSetting, new ScanFontProgressHandler(this, pkgNameView, countView, dialog));
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        try {
            showThemeScanFontDialog();
        } catch (Exception e) {
        }
        return false;
    }
}
