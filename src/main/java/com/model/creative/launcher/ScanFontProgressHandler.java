/*
 * Turns font scan messages into dialog updates: arg1 picks the kind of update and obj carries a
 * UserFonts.WorkerArgs with the data. Messages run on the thread whose Looper the no-argument
 * Handler constructor picked up at creation.
 */
package com.model.creative.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.model.creative.launcher.data.UserFonts;

final class ScanFontProgressHandler extends Handler {
    final TextView pkgNameTextView;
    final TextView countTextView;
    final AlertDialog dialog;
    final ScanFontClickListener clickListener;

    ScanFontProgressHandler(ScanFontClickListener clickListener, TextView pkgNameTextView, TextView countTextView, AlertDialog dialog) {
        this.clickListener = clickListener;
        this.pkgNameTextView = pkgNameTextView;
        this.countTextView = countTextView;
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // obj is cast before the switch, so every message must carry WorkerArgs or null, whatever
        // its arg1.
        UserFonts.WorkerArgs workerArgs = (UserFonts.WorkerArgs) message.obj;
        String string;
        switch (message.arg1) {
            // 1 shows the package being scanned, 2 shows the running count through the
            // theme_default format string, 3 ends the scan; any other code is ignored.
            case 1:
                this.pkgNameTextView.setText(workerArgs.pkgName);
                return;
            case 2:
                string = this.clickListener.launcherSetting.getString(R.string.theme_default, new Object[]{Integer.valueOf(workerArgs.pkgCount)});
                this.countTextView.setText(string);
                return;
            case 3:
                // The font list is reset only when the scan reports isSave and the font preference
                // exists.
                if (workerArgs.isSave && this.clickListener.launcherSetting.pref_theme_select_font != null) {
                    this.clickListener.launcherSetting.pref_theme_select_font.resetArrayList();
                }
                if (this.dialog != null) {
                    // Dismiss can throw once the dialog's window is gone, so any exception here is
                    // swallowed.
                    try {
                        if (this.dialog.isShowing()) {
                            this.dialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
                return;
            default:
                return;
        }
    }
}
