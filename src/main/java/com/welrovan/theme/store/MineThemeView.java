package com.welrovan.theme.store;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.model.creative.launcher.R;

import java.util.ArrayList;

import app.launcher.dialog.ThemePreviewAdapter;
import bean.ThemeBean;

/**
 * The grid of my themes (ThemePreviewAdapter, whose tap opens the apply screen): the launcher's own
 * theme, then each installed theme package (com.welrovan.theme.*), the applied one marked. While
 * shown, MineThemeReceiver takes uninstalled themes out and puts an applied one in place.
 */
public class MineThemeView extends GridView {
    final Context context;
    /**
     * Final and shared with the adapter and MineThemeTabView, so it is only ever changed in place.
     */
    final ArrayList<ThemeBean> themes = new ArrayList<>();
    final ThemePreviewAdapter adapter;
    String appliedTheme;
    private MineThemeReceiver receiver;

    public MineThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        adapter = new ThemePreviewAdapter(context, themes);
        setAdapter(adapter);
    }

    public void setAppliedTheme(String appliedTheme) {
        this.appliedTheme = appliedTheme;
    }

    public void reloadThemes() {
        // The default theme is always at 0, followed by installedThemes in order; positionOf
        // relies on this layout.
        themes.clear();
        themes.add(theme(context.getPackageName(), context.getString(R.string.mine_default_theme)));
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : installedThemes(context)) {
            // A package without applicationInfo is listed under its package name.
            themes.add(theme(info.packageName, info.applicationInfo == null ? info.packageName
                    : info.applicationInfo.loadLabel(pm).toString()));
        }
        adapter.notifyDataSetChanged();
    }

    /** The installed theme packages (com.welrovan.theme.*), in the order the grid lists them after the default. */
    private static ArrayList<PackageInfo> installedThemes(Context context) {
        ArrayList<PackageInfo> installed = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // The trailing dot keeps a package named exactly "com.welrovan.theme" out of the list.
            if (info.packageName.startsWith("com.welrovan.theme.")) installed.add(info);
        }
        return installed;
    }

    /** Where reloadThemes lists the theme of packageName; past the end when it lists none. */
    public static int positionOf(Context context, String packageName) {
        if (TextUtils.equals(packageName, context.getPackageName())) return 0;
        ArrayList<PackageInfo> installed = installedThemes(context);
        for (int i = 0; i < installed.size(); i++) {
            // The offset of one leaves room for the default theme at 0. With installed [a, b], b
            // is at 2.
            if (installed.get(i).packageName.equals(packageName)) return i + 1;
        }
        // With installed [a, b], an unknown package gets 3, which equals themes.size() after a
        // reload, so removeTheme falls back to searching.
        return installed.size() + 1;
    }

    private ThemeBean theme(String packageName, String name) {
        ThemeBean theme = new ThemeBean();
        theme.packageName = packageName;
        theme.name = name;
        // appliedTheme may hold a package name or a display name. Changing it later does not
        // re-mark entries that already exist.
        theme.applied = TextUtils.equals(packageName, appliedTheme) || TextUtils.equals(name, appliedTheme);
        return theme;
    }

    static void onThemeUninstalled(MineThemeView view, String packageName, int position, String name) {
        // The adapter is notified only when an entry was actually removed.
        if (removeTheme(view.themes, packageName, position)) {
            view.adapter.notifyDataSetChanged();
        }
    }

    /** Removes the theme of packageName, looked for at position first; false if it is not listed. */
    static boolean removeTheme(ArrayList<ThemeBean> themes, String packageName, int position) {
        // Fast path: a position in range that names this package. Otherwise a full scan keeps the
        // last match, and exactly one entry is removed.
        if (position < 0 || position >= themes.size() || !TextUtils.equals(themes.get(position).packageName, packageName)) {
            position = -1;
            for (int i = 0; i < themes.size(); i++) {
                if (TextUtils.equals(themes.get(i).packageName, packageName)) position = i;
            }
        }
        if (position < 0) return false;
        themes.remove(position);
        return true;
    }

    /** The mine tab's activity that shows view, or null. */
    static MineTabActivity host(View view) {
        Context context = view.getContext();
        // Unwraps wrapper contexts down to the activity and stops at the first context that is not
        // a wrapper.
        while (context instanceof ContextWrapper && !(context instanceof MineTabActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof MineTabActivity ? (MineTabActivity) context : null;
    }

    static IntentFilter themeChanges(Context context) {
        IntentFilter filter = new IntentFilter("uninstall_theme");
        // The apply action is prefixed with this app's package name, so it matches only that
        // sender's action string.
        filter.addAction(context.getPackageName() + ".ACTION_APPLY_THEME");
        return filter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MineTabActivity host = host(this);
        if (host != null) host.themeView = this;
        receiver = new MineThemeReceiver(this);
        MineTabActivity.registerNotExported(context, receiver, themeChanges(context));
    }

    @Override
    protected void onDetachedFromWindow() {
        context.unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }
}
