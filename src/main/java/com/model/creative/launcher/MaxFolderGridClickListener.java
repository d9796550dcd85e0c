/*
 * Applies a choice from the folder-grid dialog. It maps the chosen item to a row count and fixes
 * the columns at 3. It stores both in the launcher profile and in preferences, updates the
 * summary, and then dismisses the dialog.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import v3.PreferenceHelper;

final class MaxFolderGridClickListener implements DialogInterface.OnClickListener {
    final LauncherSetting launcher;
    private final Activity activity;

    MaxFolderGridClickListener(LauncherSetting launcher, LauncherSetting activity) {
        this.launcher = launcher;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Map the selected item to a row count: 3, 4 or 5 rows
        if (which == 1) {
            which = 4;
        } else if (which == 2) {
            which = 5;
        } else {
            which = 3;
        }
        // The mapping above sends item 1 to 4 rows and item 2 to 5 rows. Any other value, such as
        // 0 or a negative button code, gives 3 rows.
        launcher.mProfile.folderNumRows = which;
        launcher.mProfile.folderNumColumns = 3;
        PreferenceHelper
                .getInstance(activity)
                .putInt(which, PreferenceHelper.getPrefName(activity), "pref_max_folder_grid_row_size");
        PreferenceHelper
                .getInstance(activity)
                .putInt(3, PreferenceHelper.getPrefName(activity), "pref_max_folder_grid_column_size");
        // The summary reads rows x columns; for example, item 2 yields "5 x 3".
        launcher.pref_max_folder_grid_size.setSummary(
                launcher.mProfile.folderNumRows + " x " + launcher.mProfile.folderNumColumns);
        dialog.dismiss();
    }
}
