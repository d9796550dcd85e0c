/*
 * Stops the scan of the UserFonts it was given and then dismisses the dialog; the mode argument is
 * not kept.
 */
package com.model.creative.launcher;

import android.content.DialogInterface;

import com.model.creative.launcher.data.UserFonts;

/** The font scan dialog's cancel button: the scan stops. */
final class FontCancelListener implements DialogInterface.OnClickListener {
    private final UserFonts userFonts;

    FontCancelListener(UserFonts userFonts, int mode) {
        this.userFonts = userFonts;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        userFonts.cancelScan();
        dialog.dismiss();
    }
}
