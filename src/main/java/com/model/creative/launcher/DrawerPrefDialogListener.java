/*
 * Forwards a dialog button click to the drawer preference activity's static confirm handler,
 * passing the preference and both activities captured at construction along with the dialog.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.Preference;

public final class DrawerPrefDialogListener implements DialogInterface.OnClickListener {
    public final ABCDrawerPrefActivity drawerActivity;
    public final Preference preference;
    public final Activity activity;

    /**
     * The first argument is kept as activity and the third as drawerActivity, so argument order
     * matters to callers.
     */
    public DrawerPrefDialogListener(ABCDrawerPrefActivity activity, Preference preference, ABCDrawerPrefActivity drawerActivity) {
        this.drawerActivity = drawerActivity;
        this.preference = preference;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        ABCDrawerPrefActivity.onPreferenceConfirmClick(this.drawerActivity, this.preference, this.activity, dialog);
    }
}
