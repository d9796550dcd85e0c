/*
 * On Android 8.0 and up, when this app is not the default launcher and the click has just checked
 * the box, unchecks it again and shows a dialog that offers to make this app the default launcher.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

final class SetDefaultLauncherClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    SetDefaultLauncherClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (Utilities.ATLEAST_OREO) {
            Context context = this.launcherSetting;
            if (!Utilities.isDefaultLauncher(context)) {
                // The cast assumes a CheckBoxPreference; by the time this listener runs, the click
                // has already toggled the box's state.
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
                if (checkBoxPreference.isChecked()) {
                    checkBoxPreference.setChecked(false);
                    // The message is the app name followed by one of four strings chosen by
                    // Build.BRAND: three specific brand values each get their own string, and any
                    // other brand gets the generic one.
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.launcherSetting).setMessage(Build.BRAND.equals("Xiaomi") ? context.getResources().getString(R.string.app_name) + context.getResources().getString(R.string.milauncher_not_builtin) : Build.BRAND.equals("Meizu") ? context.getResources().getString(R.string.app_name) + context.getResources().getString(R.string.meizu_not_builtin) : Build.BRAND.equals("HONOR") ? context.getResources().getString(R.string.app_name) + context.getResources().getString(R.string.honor_not_builtin) : context.getResources().getString(R.string.app_name) + context.getResources().getString(R.string.other_not_builtin));
                    // The confirm button passes mode 0 to SetDefaultLauncherConfirmListener; the
                    // dismiss listener runs however the dialog closes.
                    builder.setTitle(R.string.set_default_title).setPositiveButton(R.string.set_default_title, new SetDefaultLauncherConfirmListener(this, 0)).setOnDismissListener(new SetDefaultLauncherDismissListener(this)).show();
                }
            }
        }
        return false;
    }
}
