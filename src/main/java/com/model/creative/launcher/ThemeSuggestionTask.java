/*
 * Runs one of two jobs picked by mode. Mode 0 calls UMConfigure.init with the launcher's
 * application context. Any other mode loads suggested themes and up to six randomly chosen
 * suggested wallpapers onto the launcher, converts both to toolbox display items, replaces the
 * toolbox's static item lists, and broadcasts a change notice within the app.
 */
package com.model.creative.launcher;

import android.content.Intent;

import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.toolboxlib.ToolboxActivity;
import com.welrovan.toolboxlib.views.ToolboxThemeView;
import com.welrovan.toolboxlib.views.ToolboxWallpaperView;
import com.umeng.commonsdk.UMConfigure;
import bean.ThemeBean;
import bean.WallpaperBean;
import suggestion.SuggestionJsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class ThemeSuggestionTask implements Runnable {
    public final int mode;
    public final Object target;

    public ThemeSuggestionTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // target must be a TermsAcceptCallback here; its terms view supplies the launcher.
                UMConfigure.init(((TermsAcceptCallback) this.target).termsView.mLauncher.getApplicationContext(), 1, null);
                return;
            default:
                Launcher launcher = (Launcher) this.target;
                // Stored on the launcher first and iterated below to build the theme items.
                launcher.suggestThemeDataBeans = ThemeConfigService.getSuggestThemes();
                ArrayList<WallpaperBean> arrayList = new ArrayList<>();
                String json = SuggestionJsonUtil.loadWallpaperJson();
                // A null or empty JSON string leaves the wallpaper list empty, yet the toolbox
                // lists are still replaced below.
                if (json != null && json.length() != 0) {
                    ArrayList arrayList2 = new ArrayList(SuggestionJsonUtil.parseWallpaperBeans(json));
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        // Entries not flagged suggested are dropped before shuffling.
                        if (!((WallpaperBean) it.next()).suggested) {
                            it.remove();
                        }
                    }
                    Collections.shuffle(arrayList2);
                    // Keeps at most six after shuffling: ten suggested entries yield six random
                    // ones, while four yield all four.
                    for (int i2 = 0; i2 < arrayList2.size() && i2 < 6; i2++) {
                        arrayList.add((WallpaperBean) arrayList2.get(i2));
                    }
                }
                launcher.suggestWallpaperBeans = arrayList;
                ArrayList arrayList3 = new ArrayList();
                // ThemeItem takes name then preview URL, whereas WallpaperItem below takes preview
                // URL then name.
                for (ThemeBean themeBean : launcher.suggestThemeDataBeans) {
                    arrayList3.add(new ToolboxThemeView.ThemeItem(themeBean.name, themeBean.previewUrl));
                }
                ArrayList arrayList4 = new ArrayList();
                for (WallpaperBean wallpaperBean : launcher.suggestWallpaperBeans) {
                    arrayList4.add(new ToolboxWallpaperView.WallpaperItem(wallpaperBean.previewUrl, wallpaperBean.name));
                }
                // The static lists are cleared and refilled in place, so code holding these list
                // references sees the new items.
                ToolboxActivity.themeItems.clear();
                ToolboxActivity.themeItems.addAll(arrayList3);
                ToolboxActivity.wallpaperItems.clear();
                ToolboxActivity.wallpaperItems.addAll(arrayList4);
                // Receivers in this app's package are told the toolbox items changed.
                Intent intent = new Intent("theme_wallpaper_items_change");
                intent.setPackage("com.model.creative.launcher");
                launcher.sendBroadcast(intent);
                return;
        }
    }
}
