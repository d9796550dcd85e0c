package com.model.creative.launcher;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.IOException;

import app.util.AppUtils;

/** The backup name dialog's OK button: the desktop and the settings are backed up under the name typed. */
final class DialogPositiveListener implements DialogInterface.OnClickListener {
    private final LauncherSetting launcher;

    /**
     * mode is not kept.
     */
    DialogPositiveListener(LauncherSetting launcher, int mode) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The field is found by id in the shown dialog, where BackupClickListener prefilled it.
        EditText name = ((Dialog) dialog).findViewById(R.id.path_dialog_text);
        try {
            AppUtils.backupData(launcher, name.getText().toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
