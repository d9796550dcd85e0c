package com.model.creative.launcher;

import android.content.DialogInterface;

/** The "set as default launcher" dialog closed: the box shows whether this app is now the default. */
final class LauncherSetting$50$1 implements DialogInterface.OnDismissListener {
    final LauncherSetting$50 owner;

    LauncherSetting$50$1(LauncherSetting$50 owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.launcherSetting.updateDefaultLauncherPreference();
    }
}
