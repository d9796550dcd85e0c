package com.model.creative.launcher;

import android.content.DialogInterface;

import com.model.creative.launcher.data.UserFonts;

/** The font scan dialog closed: a scan still running stops. */
final class FontDismissListener implements DialogInterface.OnDismissListener {
    private final UserFonts userFonts;

    FontDismissListener(UserFonts userFonts) {
        this.userFonts = userFonts;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs however the dialog closes, so a running scan does not outlive its dialog.
        userFonts.cancelScan();
    }
}
