package app.dialog;

import android.content.DialogInterface;


/**
 * Listener that only dismisses the dialog, whatever the mode.
 */
public final class QuickSettingDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public QuickSettingDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
