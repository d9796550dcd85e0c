/*
 * Keeps a MineThemeTabView in step with theme broadcasts. An uninstall intent removes the theme at
 * the sent package and position (default 0) through MineThemeTabView.removeTheme. The app's
 * ACTION_APPLY_THEME records the applied theme and re-marks the applied flag on every loaded
 * theme. The view is then notified.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import bean.ThemeBean;

final class MineThemeTabReceiver extends BroadcastReceiver
{
    final MineThemeTabView view;
    
    MineThemeTabReceiver(MineThemeTabView view) {
        super();
        this.view = view;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean isUninstallAction = TextUtils.equals(action, "uninstall_theme");
        if(isUninstallAction) {
            int uninstallPosition = intent.getIntExtra( "uninstall_position", 0 );
            String uninstallPkg = intent.getStringExtra( "uninstall_pkg" );
            MineThemeTabView.removeTheme(view, uninstallPkg, uninstallPosition);
        }
    
        String applyThemePkg = view.getContext()
                       .getPackageName() + ".ACTION_APPLY_THEME";
        boolean isApplyThemeAction = TextUtils.equals( applyThemePkg, action );
        if(isApplyThemeAction) {
            String appliedFileName
                  = intent.getStringExtra( "EXTRA_THEME_NAME" );
            // The theme name ThemeApplyRunnable sends takes precedence, with the package extra as
            // fallback. If both are empty, the previous applied theme stays.
            if(TextUtils.isEmpty(appliedFileName)) {
                appliedFileName = intent.getStringExtra( "EXTRA_THEME_PKG" );
            }
        
            if(!TextUtils.isEmpty(appliedFileName)) {
                view.setAppliedTheme( appliedFileName );
            }
        
            // mark the theme matching the applied name or package
            if(view.themes != null) {
                // A theme counts as applied when either its name or its package equals
                // appliedTheme, since that field may hold either one. Example: with appliedTheme
                // "Neon", only a theme named Neon or with package Neon is marked; all others are
                // set to false.
                for(ThemeBean theme : view.themes) {
                    theme.applied = TextUtils.equals(theme.name, view.appliedTheme)
                            || TextUtils.equals(theme.packageName, view.appliedTheme);
                }
            }
        
            // The view is notified even when themes is null.
            MineThemeTabView.notifyChanged( view );
        }
    }
}
