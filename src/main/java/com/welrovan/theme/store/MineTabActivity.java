package com.welrovan.theme.store;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.model.creative.launcher.R;

import java.util.ArrayList;
import java.util.List;

import theme.preview.config.ThemeFragment;

/**
 * The activity that hosts the store's mine tab. It keeps that tab's theme and wallpaper views as
 * they are built, and while it lives MineTabBroadcastReceiver keeps them current with the theme
 * install, uninstall and apply broadcasts and the wallpaper data broadcasts.
 */
public abstract class MineTabActivity extends AppCompatActivity {
    boolean isReloading;
    MineThemeView themeView;
    MineThemeTabView themeTabView;
    MineWallpaperView wallpaperView;
    String appliedThemePackage;
    final List<View> tabViews = new ArrayList<>();
    View currentView;
    private MineTabBroadcastReceiver mineTabReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welrovan.themeaction_uninstalled_theme");
        filter.addAction("com.welrovan.themeaction_installed_theme");
        filter.addAction("action_download_and_apply_theme");
        filter.addAction("action_mine_data_change");
        filter.addAction("action_favorite_data_change");
        mineTabReceiver = new MineTabBroadcastReceiver(this);
        // The receiver is not exported because these actions come only from this app.
        registerNotExported(this, mineTabReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregistered in onDestroy to pair with the registration in onCreate.
        unregisterReceiver(mineTabReceiver);
        super.onDestroy();
    }

    /** Shows the mine tab's page index; tabViews are that tab's tabs, currentView the one shown. */
    void selectTab(int index) {
        Fragment page = getSupportFragmentManager().findFragmentByTag("MINE");
        // Nothing happens until the mine page exists and has its view.
        if (!(page instanceof ThemeFragment) || page.getView() == null) return;
        ViewGroup tabBar = page.getView().findViewById(R.id.tab_bar);
        // tabViews is rebuilt from the current tab bar on every call.
        tabViews.clear();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabViews.add(tabBar.getChildAt(i));
        }
        // An out-of-range index leaves currentView as it was, though tabViews is already
        // refreshed.
        if (index < 0 || index >= tabViews.size()) return;
        currentView = tabViews.get(index);
        ((ThemeFragment) page).selectTab(index);
    }

    /** Registers receiver for this app's own broadcasts only. */
    static void registerNotExported(android.content.Context context, android.content.BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED exists from API 33; older versions take no export flag.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
