/*
 * Passes a dialog button click, together with a fixed option value chosen at construction, to
 * LauncherSetting's static option handler; the pressed button index is not used.
 */
package com.model.creative.launcher;

import android.content.DialogInterface;

public final class LauncherSettingOptionListener implements DialogInterface.OnClickListener {
    public final LauncherSetting setting;
    public final int option;

    public LauncherSettingOptionListener(LauncherSetting setting, int option) {
        this.setting = setting;
        this.option = option;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        LauncherSetting.onOptionClick(this.setting, this.option, dialog);
    }
}
