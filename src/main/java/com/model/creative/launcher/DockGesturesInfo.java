package com.model.creative.launcher;

import android.content.DialogInterface;

/**
 * A dock gesture's dialog, handed to DockLauncherDialogListener in mode 0. No file of the program shows
 * who opens that dialog or what it offers, so this holds only the member the listener calls.
 */
public class DockGesturesInfo {
    /**
     * Only closes the dialog; info is not read.
     */
    static void onGestureDialogClick(DockGesturesInfo info, DialogInterface dialog) {
        dialog.dismiss();
    }
}
