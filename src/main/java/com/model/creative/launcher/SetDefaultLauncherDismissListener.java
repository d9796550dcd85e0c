package com.model.creative.launcher;

import android.content.DialogInterface;

/** The "set as default launcher" dialog closed: the box shows whether this app is now the default. */
final class SetDefaultLauncherDismissListener implements DialogInterface.OnDismissListener {
    final SetDefaultLauncherClickListener owner;

    SetDefaultLauncherDismissListener(SetDefaultLauncherClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs however the dialog closes: back, outside touch, or the confirm button's own
        // dismiss.
        owner.launcherSetting.updateDefaultLauncherPreference();
    }
}
