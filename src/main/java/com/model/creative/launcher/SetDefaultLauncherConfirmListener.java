package com.model.creative.launcher;

import android.content.DialogInterface;

import com.liblauncher.launcherguide.HomeReset;

/** The "set as default launcher" button: opens the system's choice of the home app. */
final class SetDefaultLauncherConfirmListener implements DialogInterface.OnClickListener {
    private final SetDefaultLauncherClickListener owner;

    SetDefaultLauncherConfirmListener(SetDefaultLauncherClickListener owner, int mode) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.launcherSetting.isUpdataDefaultLauncherSummarry = true;
        HomeReset.resetHome(owner.launcherSetting);
        // Dismissing also fires the dialog's dismiss listener, which re-reads whether this app is
        // now the default.
        dialog.dismiss();
    }
}
