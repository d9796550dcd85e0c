/*
 * Refreshes a ThemeEachCategoryActivity's list whenever a theme is installed or uninstalled. It
 * uses the same two action strings as MineTabBroadcastReceiver and ignores every other action.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class ThemeEachCategoryReceiver extends BroadcastReceiver
{
    final ThemeEachCategoryActivity activity;
    
    ThemeEachCategoryReceiver(ThemeEachCategoryActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean isUninstallAction = TextUtils.equals( action, "com.welrovan.themeaction_uninstalled_theme" );
        if(isUninstallAction || TextUtils.equals( action, "com.welrovan.themeaction_installed_theme" )) {
            activity.refreshList();
        }
    }
}
