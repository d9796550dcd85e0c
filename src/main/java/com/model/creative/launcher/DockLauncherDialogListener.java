/*
 * Routes one dialog button click to one of two static handlers, chosen by the mode given at
 * construction, casting the stored target to the type that handler expects.
 */
package com.model.creative.launcher;

import android.content.DialogInterface;

public final class DockLauncherDialogListener implements DialogInterface.OnClickListener {
    /**
     * Mode 0 selects the gesture handler; any other value selects the launcher handler.
     */
    public final int mode;
    public final Object target;

    public DockLauncherDialogListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                DockGesturesInfo.onGestureDialogClick((DockGesturesInfo) this.target, dialog);
                return;
            default:
                // Any nonzero mode lands here, so target must then be a Launcher or this cast
                // throws ClassCastException.
                Launcher.onLauncherDialogClick((Launcher) this.target, dialog);
                return;
        }
    }
}
