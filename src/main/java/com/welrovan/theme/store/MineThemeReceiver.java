/*
 * Updates a MineThemeView on theme broadcasts. An uninstall_theme intent passes the package, list
 * position (default 0) and name to MineThemeView.onThemeUninstalled. The app's own
 * ACTION_APPLY_THEME updates the adapter entry at the sent position. The two checks are separate
 * ifs, but one intent carries one action, so at most one branch runs.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import bean.ThemeBean;

final class MineThemeReceiver extends BroadcastReceiver
{
    final MineThemeView view;
    
    MineThemeReceiver(MineThemeView view) {
        super();
        this.view = view;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean isUninstallAction = TextUtils.equals( action, "uninstall_theme" );
        if(isUninstallAction)
         {
            int uninstallPosition = intent.getIntExtra( "uninstall_position", 0 );
            String uninstallPkg  = intent.getStringExtra( "uninstall_pkg" );
            String uninstallName = intent.getStringExtra( "uninstall_name" );
            MineThemeView.onThemeUninstalled( view, uninstallPkg, uninstallPosition, uninstallName );
        }
    
        // The apply action is built from the package name at run time, giving the same string
        // ThemeApplyRunnable broadcasts.
        String applyThemePkg = view.context.getPackageName() + ".ACTION_APPLY_THEME";
        boolean isApplyThemeAction =  TextUtils.equals( applyThemePkg, action );
        if( isApplyThemeAction ) {
            // ThemeApplyRunnable sends the whole theme bean and its list position. The item at
            // that position (default 0) is replaced with it, marked applied.
            ThemeBean theme = (ThemeBean) intent.getSerializableExtra( "theme_data" );
            int position = intent.getIntExtra( "position", 0 );
            if(view.adapter != null) {
                theme.applied = true;
                view.adapter.updateTheme( position, theme );
            }
        }
    }
}
