/*
 * Receives the sidebar change broadcast and goes past its checks only when the intent is non-null,
 * its action matches exactly and "extra_boolean" is true; a missing extra counts as false.
 */
package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class SidebarChangeReceiver extends BroadcastReceiver {
    final LauncherSetting launcherSetting;

    SidebarChangeReceiver(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // TextUtils.equals treats a null action as no match instead of throwing.
            if (TextUtils.equals(action, "com.model.creative.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW")
                    && intent.getBooleanExtra("extra_boolean", false)) {
                // nothing is updated for this broadcast
            }
        }
    }
}
