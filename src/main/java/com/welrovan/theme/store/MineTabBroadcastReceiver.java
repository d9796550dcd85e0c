/*
 * Keeps MineTabActivity's views in step with broadcast actions. A theme install or uninstall
 * reloads both theme views. A download-and-apply request records the package as applied and
 * refreshes both views. Mine and favorite wallpaper data changes are saved through WallpaperPrefs
 * and then refresh the wallpaper view. Any view field may be null, so each one is checked before
 * use.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.prefs.WallpaperPrefs;

final class MineTabBroadcastReceiver extends BroadcastReceiver
{
    final MineTabActivity activity;
    
    MineTabBroadcastReceiver(MineTabActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean isUninstallAction
              = TextUtils.equals( action, "com.welrovan.themeaction_uninstalled_theme" );
        if( isUninstallAction
             || TextUtils.equals( "com.welrovan.themeaction_installed_theme", action ) ) {
            // isReloading is true only while the two reload calls run and is reset right after
            // them.
            activity.isReloading = true;
            if(activity.themeView != null) activity.themeView.reloadThemes();
            if(activity.themeTabView != null) activity.themeTabView.reloadThemes();
            activity.isReloading = false;
        } else if( TextUtils.equals( action, "action_download_and_apply_theme" ) ) {
            String packageName = intent.getStringExtra( "extra_theme_package_name" );
            // When the package extra is missing, the applied theme and both views stay unchanged.
            if(packageName != null) {
                activity.appliedThemePackage = packageName;
                if(activity.themeView != null) {
                    activity.themeView.setAppliedTheme(activity.appliedThemePackage);
                    activity.themeView.reloadThemes();
                }
    
                if(activity.themeTabView != null) {
                    activity.themeTabView.setAppliedTheme(activity.appliedThemePackage);
                    activity.themeTabView.reloadThemes();
                }
            }
        } else if(TextUtils.equals( "action_mine_data_change", action ))
         {
            // If the extra is absent, null is passed on to WallpaperPrefs as it is.
            String wallpaperData = intent.getStringExtra( "extra_wallpaper_data" );
            WallpaperPrefs.setMineWallpaperData(activity, wallpaperData, false);
            if(activity.wallpaperView != null) activity.wallpaperView.refresh();
        } else {
            // Favorite wallpaper changes are saved and shown on the wallpaper view, as mine data is.
            if(TextUtils.equals( "action_favorite_data_change", action )) {
                String wallpaperData = intent.getStringExtra( "extra_wallpaper_data" );
                WallpaperPrefs.setFavoriteWallpaperData(activity, wallpaperData, false);
                if(activity.wallpaperView != null) activity.wallpaperView.refresh();
            }
        }
    }
}
