/*
 * Each time the icon theme preference becomes visible, rebuilds its widget image from the current
 * theme name: the five built-in names show the bundled default icon, and any other name shows that
 * package's app icon.
 */
package com.model.creative.launcher;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.setting.sub.CustomPreference;

final class IconThemeVisibleListener implements CustomPreference.OnPreferenceVisibleListener {
    final LauncherSetting launcherSetting;

    IconThemeVisibleListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void onPreferenceVisible() {
        LauncherSetting launcherSetting = this.launcherSetting;
        ImageView imageView = new ImageView(this.launcherSetting);
        String themePackageName = SettingData.getThemePackageName(launcherSetting);
        try {
            if (TextUtils.equals(themePackageName, "com.model.creative.launcher.androidL") || TextUtils.equals(themePackageName, "com.model.creative.launcher.wallpaper_adapter") || TextUtils.equals(themePackageName, "native") || TextUtils.equals(themePackageName, "com.model.creative.launcher.colortheme") || TextUtils.equals(themePackageName, "com.model.creative.launcher")) {
                imageView.setImageResource(R.mipmap.default_icon_theme);
            } else {
                // getApplicationIcon throws NameNotFoundException when no package has this name;
                // the image view is then left empty but is still set as the widget below.
                imageView.setImageDrawable(launcherSetting.getPackageManager().getApplicationIcon(themePackageName));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.launcherSetting.pref_icon_theme.setWidgetLayout(imageView);
    }
}
