/*
 * Dialog click handler that closes the dialog it is attached to, whichever button was pressed,
 * since the button index is not read.
 */
package com.model.creative.launcher;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        CheckBoxPreference checkBoxPreference = LauncherSetting.mMissedCallCount;
        dialog.dismiss();
    }
}
