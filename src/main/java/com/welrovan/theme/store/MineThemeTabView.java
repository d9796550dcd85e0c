/*
 * Wraps a MineThemeView from the my_themes layout and uses that view's own themes list, not a
 * copy. Removals here therefore change the grid's data directly and are then pushed to the grid's
 * adapter. Attaching records this page as the host activity's themeTabView and registers a
 * receiver for theme changes. Detaching unregisters it. onFinishInflate must run before any other
 * method, because until then listView is null.
 */
package com.welrovan.theme.store;

import android.os.Bundle;
import android.content.Context;
import android.util.AttributeSet;

import com.model.creative.launcher.R;

import java.util.ArrayList;

import bean.ThemeBean;

/**
 * The mine tab's themes page (layout my_themes): my themes in its MineThemeView, the theme in use
 * marked. While shown, MineThemeTabReceiver takes uninstalled themes out and marks an applied one.
 */
public class MineThemeTabView extends TabView {
    MineThemeView listView;
    ArrayList<ThemeBean> themes;
    String appliedTheme;
    private MineThemeTabReceiver receiver;

    public MineThemeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = findViewById(R.id.mine_theme_list);
        // Keeps the same list object as the grid, so removeTheme edits the data that the grid's
        // adapter shows.
        themes = listView.themes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        reloadThemes();
    }

    @Override
    public void update() {
        reloadThemes();
    }

    @Override
    public void setThemeName(String themeName) {
        super.setThemeName(themeName);
        // Sets the applied theme before reloading, because each ThemeBean's applied flag is
        // computed against it when the list is rebuilt.
        setAppliedTheme(themeName);
        reloadThemes();
    }

    public void setAppliedTheme(String appliedTheme) {
        this.appliedTheme = appliedTheme;
        listView.setAppliedTheme(appliedTheme);
    }

    public void reloadThemes() {
        listView.reloadThemes();
    }

    static void removeTheme(MineThemeTabView view, String packageName, int position) {
        // The adapter is notified only when a theme was actually removed; an unlisted package
        // leaves the grid untouched.
        if (MineThemeView.removeTheme(view.themes, packageName, position)) {
            notifyChanged(view);
        }
    }

    static void notifyChanged(MineThemeTabView view) {
        view.listView.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MineTabActivity host = MineThemeView.host(this);
        if (host != null) host.themeTabView = this;
        receiver = new MineThemeTabReceiver(this);
        // On API 33 and above the receiver is registered as not exported.
        MineTabActivity.registerNotExported(getContext(), receiver, MineThemeView.themeChanges(getContext()));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }
}
