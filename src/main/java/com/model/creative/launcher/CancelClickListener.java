/*
 * Dismisses the dialog it is set on, whatever button index arrives; the mode passed in is kept in
 * a public field.
 */
package com.model.creative.launcher;

import android.content.DialogInterface;

/** A dialog's cancel button: closes the dialog. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public CancelClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
