package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.model.creative.launcher.R;

import theme.preview.config.LiveWallpaperFragment;

/**
 * The theme and wallpaper store: one tab each for THEME, WALLPAPER, MINE and LIVE_WALLPAPER,
 * switched by the radio buttons at the bottom. It opens on the tab it is launched with, else on the
 * tab shown last (pref_last_display_tab in store_pref_file), else on THEME.
 */
public class KKStoreTabHostActivity extends MineTabActivity {
    public static final String EXTRA_TAB = "extra_tab";
    public static final String EXTRA_TAB_INDEX = "extra_tab_index";
    public static final String EXTRA_FROM_SETTING = "extra_from_setting";
    /**
     * TAGS, BUTTONS and CONTAINERS are parallel: one index per tab, so their order must match.
     */
    static final String[] TAGS = {"THEME", "WALLPAPER", "MINE", "LIVE_WALLPAPER"};
    static final int[] BUTTONS = {R.id.rabt_tab_theme, R.id.rabt_tab_wallpaper, R.id.rabt_tab_mine, R.id.rabt_tab_dynamic};
    static final int[] CONTAINERS = {R.id.store_tab_theme, R.id.store_tab_wallpaper, R.id.store_tab_mine, R.id.store_tab_live_wallpaper};

    Toolbar toolbar;
    TabHost tabHost;
    RadioGroup tabButtons;

    /** Holds the activity for the tab buttons' listener. */
    static final class TabController {
        final KKStoreTabHostActivity activity;

        TabController(KKStoreTabHostActivity activity) {
            this.activity = activity;
        }
    }

    /** Opens the store on tab (null: the tab shown last); index and fromSetting go on to that tab. */
    public static void launch(Context context, String tab, int index, boolean fromSetting) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class)
                .putExtra(EXTRA_TAB, tab).putExtra(EXTRA_TAB_INDEX, index).putExtra(EXTRA_FROM_SETTING, fromSetting);
        // NEW_TASK is needed when the caller is not an activity.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openTab(Context context, String tab, int index, boolean fromSetting) {
        launch(context, tab, index, fromSetting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kk_store_tab_host_activity);
        toolbar = findViewById(R.id.toolbar);
        tabHost = findViewById(android.R.id.tabhost);
        tabButtons = findViewById(R.id.store_tab_buttons);
        // setup must run before addTab on a TabHost found by id.
        tabHost.setup();
        for (int i = 0; i < TAGS.length; i++) {
            tabHost.addTab(tabHost.newTabSpec(TAGS[i]).setIndicator(TAGS[i]).setContent(CONTAINERS[i]));
        }
        tabHost.setOnTabChangedListener(this::showTabFragment);
        tabButtons.setOnCheckedChangeListener(new StoreTabCheckedListener(new TabController(this)));
        String tab = getIntent().getStringExtra(EXTRA_TAB);
        if (tab == null) {
            tab = getSharedPreferences("store_pref_file", MODE_PRIVATE).getString("pref_last_display_tab", TAGS[0]);
        }
        // An unknown or stale tag gives -1, which falls back to the THEME button.
        int i = java.util.Arrays.asList(TAGS).indexOf(tab);
        tabButtons.check(BUTTONS[Math.max(i, 0)]);
        // The current tab's page is loaded here too. showTabFragment skips a tab whose page
        // exists, so a repeat call adds nothing.
        showTabFragment(tabHost.getCurrentTabTag());
    }

    /** Puts the tab's page into its container the first time the tab is shown. */
    private void showTabFragment(String tag) {
        // A fragment with this tag means the page was already added; each page is added once.
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) return;
        Fragment fragment = createTabFragment(tag);
        if (fragment == null) return;
        Bundle args = new Bundle();
        // Every page gets the index and fromSetting the store was launched with.
        args.putInt(EXTRA_TAB_INDEX, getIntent().getIntExtra(EXTRA_TAB_INDEX, 0));
        args.putBoolean(EXTRA_FROM_SETTING, getIntent().getBooleanExtra(EXTRA_FROM_SETTING, false));
        fragment.setArguments(args);
        // commitNow adds the page at once, so the next findFragmentByTag sees it. Tags outside
        // TAGS never get here because createTabFragment returns null for them.
        getSupportFragmentManager().beginTransaction()
                .add(CONTAINERS[java.util.Arrays.asList(TAGS).indexOf(tag)], fragment, tag).commitNow();
    }

    /** The page of each tab; null for a tab whose page is not in the build yet. */
    private Fragment createTabFragment(String tag) {
        if ("THEME".equals(tag)) return new com.welrovan.theme.store.fragment.ThemeFragment();
        if ("MINE".equals(tag)) return new theme.preview.config.ThemeFragment();
        if ("WALLPAPER".equals(tag)) return new com.welrovan.theme.store.fragment.WallpaperFragment();
        if ("LIVE_WALLPAPER".equals(tag)) return new LiveWallpaperFragment();
        return null;
    }

    /** Whether the user has prime (bought once or subscribed). */
    public static boolean isPrimeUser(Context context) {
        return com.model.creative.launcher.util.AppUtil.isFeatureUnlock(context);
    }

    /** Called once prime is bought; the store holds no prime state of its own yet. */
    public static void onPrimePurchased(Context context) {
    }

    /** Called once prime is bought; no store screen is open to redraw yet. */
    public static void refreshPrimeState(Context context) {
    }
}
