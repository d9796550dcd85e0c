/*
 * Button handler that only dismisses the dialog; both switch branches do the same, so the mode
 * passed in has no effect on what a click does.
 */
package app.dialog;

import android.content.DialogInterface;


public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DismissClickListener(int mode) {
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
