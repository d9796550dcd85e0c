/*
 * Lists the labels of installed activities that answer the org.adw.launcher.THEMES intent. It
 * rebuilds the list on create and each time a theme name is set. The entry whose package equals
 * themeName is shown in the mine_theme_applied format.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.ArrayAdapter;

import com.model.creative.launcher.R;

/**
 * The mine tab's icon packs page: the installed icon packs (apps answering
 * org.adw.launcher.THEMES), the one in use marked.
 */
public class MineIconPackView extends TabView {
    final ArrayAdapter<String> adapter;

    public MineIconPackView(Context context) {
        // Passes no attributes, so this page is created in code and its list is added by addList.
        super(context, null);
        adapter = MineWallpaperView.addList(this);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        update();
    }

    @Override
    public void setThemeName(String themeName) {
        super.setThemeName(themeName);
        update();
    }

    @Override
    public void update() {
        // Clears first, so repeated calls replace the rows instead of appending to them.
        adapter.clear();
        PackageManager pm = getContext().getPackageManager();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0)) {
            String label = info.loadLabel(pm).toString();
            // A null themeName matches no package, so no entry is marked.
            adapter.add(info.activityInfo.packageName.equals(themeName)
                    ? getContext().getString(R.string.mine_theme_applied, label) : label);
        }
    }
}
