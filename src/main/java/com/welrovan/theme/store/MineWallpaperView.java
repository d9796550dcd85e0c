package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import app.prefs.WallpaperPrefs;
import bean.WallpaperBean;
import suggestion.SuggestionJsonUtil;

/**
 * The mine tab's wallpapers page: the wallpapers kept as mine (pref_mine_wallpaper_data, a JSON
 * array), then the store's favourite wallpapers; refreshed when the mine data changes.
 */
public class MineWallpaperView extends TabView {
    final ArrayAdapter<String> adapter;

    public MineWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = addList(this);
    }

    /** Fills a mine tab page with a list of lines; returns the list's adapter. */
    static ArrayAdapter<String> addList(TabView page) {
        // Backed by a growable list, because update clears the adapter and adds to it.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(page.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(page.getContext());
        list.setAdapter(adapter);
        // These LayoutParams are FrameLayout's, since every TabView is a FrameLayout.
        page.addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return adapter;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        update();
    }

    @Override
    public void update() {
        // Clearing first keeps repeated updates from listing entries twice.
        adapter.clear();
        try {
            JSONArray wallpapers = new JSONArray(WallpaperPrefs.getDefaultPreferences(getContext())
                    .getString("pref_mine_wallpaper_data", "[]"));
            for (int i = 0; i < wallpapers.length(); i++) {
                adapter.add(wallpapers.getString(i));
            }
            for (WallpaperBean favorite : SuggestionJsonUtil.favoriteWallpapers(getContext())) adapter.add(favorite.name);
        } catch (JSONException e) {
            // A malformed array empties the page entirely, including any lines already added.
            adapter.clear();
        }
    }

    /** A screen this page started has returned: the data it kept may have changed. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are ignored; any return simply reloads the page.
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MineTabActivity host = MineThemeView.host(this);
        if (host != null) host.wallpaperView = this;
    }
}
