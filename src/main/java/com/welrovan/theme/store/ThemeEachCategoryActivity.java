/*
 * Shows one category's themes in a ThemeLatestView and keeps the list current while the activity
 * lives. The category name comes from the start intent and serves as both the title and the
 * filter. A receiver is registered for the installed-theme and uninstalled-theme actions and kept
 * in a field so onDestroy can unregister it. refreshList makes the view fetch and sort its themes
 * again.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The store's themes of one category; it follows themes being installed or removed. */
public class ThemeEachCategoryActivity extends AppCompatActivity {
    static final String EXTRA_CATEGORY = "extra_category";
    ThemeLatestView themeView;
    ThemeEachCategoryReceiver receiver;

    public static void start(Context context, String category) {
        context.startActivity(new Intent(context, ThemeEachCategoryActivity.class).putExtra(EXTRA_CATEGORY, category));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives a null category, which ThemeLatestView treats as all themes.
        String category = getIntent().getStringExtra(EXTRA_CATEGORY);
        setTitle(category);
        themeView = new ThemeLatestView(this, category);
        setContentView(themeView);
        refreshList();
        receiver = new ThemeEachCategoryReceiver(this);
        IntentFilter filter = new IntentFilter("com.welrovan.themeaction_installed_theme");
        filter.addAction("com.welrovan.themeaction_uninstalled_theme");
        MineTabActivity.registerNotExported(this, receiver, filter);
    }

    void refreshList() {
        themeView.reload();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
