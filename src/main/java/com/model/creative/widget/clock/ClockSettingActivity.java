/*
 * Lets the user pick a clock widget theme from a grid and tells the launcher when the stored
 * choice has changed. The static start method opens the screen and keeps the launcher and an exit
 * flag in static fields for onDestroy. The first window focus runs LoadThemesTask. It fills items
 * with the built-in themes, then adds either the themes listed by the theme package or a get-more
 * entry. It then inflates each item's view on the main thread and builds the adapter. A click
 * saves the chosen key and moves the selection mark, and losing focus after the stored key has
 * changed broadcasts an update to the launcher.
 */
package com.model.creative.widget.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.util.AppUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import v3.PreferenceHelper;

public class ClockSettingActivity extends Activity implements AdapterView.OnItemClickListener {

    private static final String EXTRA_START_TYPE = "extra_start_type";
    private static final String EXTRA_IS_DROP_WIDGET = "extra_is_drop_widget";

    /**
     * These are static, so they outlive the launching call and are read by whichever instance is
     * destroyed next; the weak reference does not keep the launcher alive.
     */
    private static WeakReference<Launcher> launcherRef;
    private static boolean showWidgetsOnExit;

    private int startType;
    private boolean isDropWidget;
    /**
     * Index in items of the selected theme, or -1 when none matches; grid positions equal item
     * indexes because the adapter is built from items.
     */
    private int selectedIndex = -1;
    private String selectedKey;

    private LayoutInflater inflater;
    private LayoutInflater themeInflater;
    private Context themeContext;
    private ProgressBar loadingBar;
    private GridView themeGrid;
    private ThemeAdapter adapter;
    private ArrayList items;

    private boolean needsLoad = true;
    private boolean themeChanged = false;

    private Handler handler;

    public static void start(Launcher launcher, int startType, boolean isDropWidget, boolean showWidgetsOnExit) {
        Intent intent = new Intent(launcher, ClockSettingActivity.class);
        intent.putExtra(EXTRA_START_TYPE, startType);
        intent.putExtra(EXTRA_IS_DROP_WIDGET, isDropWidget);
        launcher.startActivity(intent);
        launcherRef = new WeakReference<>(launcher);
        ClockSettingActivity.showWidgetsOnExit = showWidgetsOnExit;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_theme_store);
        // A missing extra behaves as type 102, which starts from the stored theme key.
        this.startType = getIntent().getIntExtra(EXTRA_START_TYPE, 102);
        this.isDropWidget = getIntent().getBooleanExtra(EXTRA_IS_DROP_WIDGET, false);
        loadingBar = (ProgressBar) findViewById(R.id.progress_bar_loading);
        loadingBar.setVisibility(View.VISIBLE);
        themeGrid = (GridView) findViewById(R.id.album_store_grid);
        themeGrid.setOnItemClickListener(this);
        handler = new ClockHandler();
        items = new ArrayList<>();

        switch (startType) {
            case 101:
                // Type 101 ignores the stored theme; a type other than 101 or 102 leaves
                // selectedKey null, so no item starts selected.
                selectedKey = "";
                break;
            case 102:
                selectedKey = SettingData.getWidgetClockThemeKey(this);
                break;
        }

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        try {
            // If the theme package is absent, themeContext and themeInflater stay null and
            // addThemesFromPackage adds nothing.
            themeContext = createPackageContext("com.kk.kkwidget.kkclockwidgettheme", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (themeContext != null) {
            themeInflater = (LayoutInflater) themeContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        needsLoad = true;
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        inflater = null;
        themeInflater = null;
        themeContext = null;
        loadingBar = null;

        if (adapter != null) {
            adapter.release();
            adapter = null;
        }

        if (launcherRef != null && launcherRef.get() != null) {
            // Reopens the launcher's widgets view only when the caller asked for it and no theme
            // change was broadcast; the reference is then cleared so a later instance does not
            // reuse it.
            if (!themeChanged && showWidgetsOnExit) {
                launcherRef.get().showWidgetsView(true);
            }
            launcherRef.clear();
        }
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        // Runs 50 ms later through the handler; position indexes items directly.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                ThemeItem item = (ThemeItem) items.get(position);

                // The get-more entry opens the store page of the theme package instead of
                // selecting anything; tapping the already selected theme does nothing.
                if (TextUtils.equals(item.key, "kk_clock_theme_key_default_more")) {
                    AppUtil.gotoGooglePlay(ClockSettingActivity.this, "com.kk.kkwidget.kkclockwidgettheme");
                } else if (position == selectedIndex) {

                } else {
                    String key = item.key;
                    Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                    // Saves the new key, then moves the mark: with selectedIndex 0 and a tap at 2,
                    // item 2 is set, item 0 is cleared and selectedIndex becomes 2.
                    PreferenceHelper.getInstance(ClockSettingActivity.this)
                            .putString(PreferenceHelper.getPrefName(ClockSettingActivity.this), "pref_widget_clock_theme_key", key);
                    item.selected = true;
                    if (selectedIndex != -1) {
                        ((ThemeItem) items.get(selectedIndex)).selected = false;
                    }

                    selectedIndex = position;

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, 50);
    }

    @Override
    protected final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Loading runs on the first focus change only; clearing needsLoad stops later focus
        // changes from appending the same themes to items again.
        if (needsLoad) {
            new LoadThemesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{null});
            needsLoad = false;
        }

        // On losing focus, if the stored key differs from the starting one, the launcher is told
        // to update its clock. Type 101 sends this only when some theme is selected, and it passes
        // the drop flag along. themeChanged then stops onDestroy from reopening the widgets view.
        if (!hasFocus && !TextUtils.equals(selectedKey, SettingData.getWidgetClockThemeKey(this))) {
            if (startType == 101) {
                if (selectedIndex != -1) {
                    themeChanged = true;
                    Intent intent = new Intent("action_clock_view_update");
                    intent.putExtra(EXTRA_IS_DROP_WIDGET, isDropWidget);
                    intent.setPackage("com.model.creative.launcher");
                    sendBroadcast(intent);
                }
            } else {
                themeChanged = true;
                Intent intent = new Intent("action_clock_view_update").setPackage("com.model.creative.launcher");
                sendBroadcast(intent);
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Rebuilds the grid from the current items; it needs the views and inflaters set in onCreate
     * and is called only from onPostExecute after the destroyed check.
     */
    static void refreshAdapter(ClockSettingActivity activity) {
        if (activity.adapter != null) {
            activity.adapter.release();
        }
        activity.adapter = new ThemeAdapter(activity.inflater, activity.items, activity.themeInflater);
        activity.themeGrid.setAdapter(activity.adapter);
    }

    static void addDefaultThemes(ClockSettingActivity activity) {
        activity.addItem("kk_clock_theme_key_default_first", R.layout.activity_clock_theme_store_default, TextUtils.equals(activity.selectedKey, "kk_clock_theme_key_default_first"), false);
        activity.addItem("kk_clock_theme_key_default_second", R.layout.activity_clock_theme_store_default_second, TextUtils.equals(activity.selectedKey, "kk_clock_theme_key_default_second"), false);
        activity.addItem("kk_clock_theme_key_default_third", R.layout.activity_clock_theme_store_default_third, TextUtils.equals(activity.selectedKey, "kk_clock_theme_key_default_third"), false);
    }

    static void addThemesFromPackage(ClockSettingActivity activity) {
        if (activity.themeContext != null) {
            Resources res = activity.themeContext.getResources();
            // Looks up two arrays by name in the theme package's resources, one of layout ids and
            // one of theme keys, paired by index. Both must exist and have equal lengths. Entries
            // whose layout id is 0 are skipped, so item indexes need not match array indexes.
            int idArrayId = res.getIdentifier("widget_clock_style_list_id", "array", "com.kk.kkwidget.kkclockwidgettheme");
            int keyArrayId = res.getIdentifier("widget_clock_style_list_key", "array", "com.kk.kkwidget.kkclockwidgettheme");
            if (idArrayId != 0 && keyArrayId != 0) {
                TypedArray idArray = res.obtainTypedArray(idArrayId);
                String[] keyArray = res.getStringArray(keyArrayId);
                if (idArray.length() == keyArray.length) {
                    for (int i = 0; i < idArray.length(); i++) {
                        int id = idArray.getResourceId(i, 0);
                        if (id != 0) {
                            String key = keyArray[i];
                            activity.addItem(key, id, TextUtils.equals(activity.selectedKey, key), true);
                        }
                    }
                    idArray.recycle();
                }
            }
        }
    }

    /**
     * Records the index the item is about to take when it is selected: with three items already
     * present, a selected fourth sets selectedIndex to 3. If several items match, the last one
     * wins.
     */
    private void addItem(String key, int layoutRes, boolean selected, boolean fromPackage) {
        if (selected) {
            selectedIndex = items.size();
        }
        items.add(new ThemeItem(key, layoutRes, selected, fromPackage));
    }

    private final class LoadThemesTask extends AsyncTask<Integer, Integer, List<ThemeItem>> {
        @Override
        protected final List doInBackground(Integer[] objects) {
            // Only keys and layout ids are gathered off the main thread; the views are created
            // later in onPostExecute.
            addDefaultThemes(ClockSettingActivity.this);

            boolean installed = AppUtil.isInstalledPackage(ClockSettingActivity.this, "com.kk.kkwidget.kkclockwidgettheme");

            // The get-more entry appears only when the theme package is not installed.
            if (installed) {
                addThemesFromPackage(ClockSettingActivity.this);
            } else {
                addItem("kk_clock_theme_key_default_more", R.layout.activity_clock_theme_store_get_more, false, false);
            }

            return items;
        }

        @Override
        protected final void onPostExecute(List o) {
            // onPostExecute runs on the main thread, so views are inflated here rather than in
            // doInBackground. A screen closed before the load ends has released its views.
            if (isDestroyed()) {
                return;
            }
            loadingBar.setVisibility(View.GONE);

            for (Object object : items) {
                ThemeItem item = (ThemeItem) object;
                // Package layout ids belong to the theme package's resources, so they must be
                // inflated through its inflater; built-in ones use this activity's.
                LayoutInflater inflater = item.fromPackage ? themeInflater : ClockSettingActivity.this.inflater;
                item.view = inflater.inflate(item.layoutRes, null);
            }

            refreshAdapter(ClockSettingActivity.this);

            super.onPostExecute(o);
        }
    }
}
