/*
 * Shows a theme with its preview, favourite count and heart, and an Apply button. On create it
 * starts preparing the theme's folder on a background thread and marks the package as busy until
 * that finishes. The button's label and enabled state come from waitingApply and the applied flag.
 */
package com.welrovan.theme.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import bean.ThemeBean;
import stats.ThemeStatsHelper;

/**
 * A theme of the theme chooser: its picture, favourite heart and count, and Apply. The theme's
 * folder is made ready first; Apply waits until it is (ThemeApplyRunnable) and then tells the
 * launcher.
 */
public class ThemeApplyActivity extends AppCompatActivity {
    /** Themes whose folder is being made ready. */
    static final Set<String> busyThemes = Collections.synchronizedSet(new HashSet<>());

    ThemeBean themeBean;
    int favoriteCount;
    boolean isFavorite;
    boolean waitingApply;
    TextView favoriteCountView;
    ImageView favoriteIcon;
    Button applyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_favorite_activity);
        themeBean = (ThemeBean) getIntent().getSerializableExtra("theme_data");
        int position = getIntent().getIntExtra("position", 0);
        // Marks the theme as applied only when its package is the launcher's current theme
        // package.
        themeBean.applied = TextUtils.equals(SettingData.getThemePackageName(this), themeBean.packageName);
        ((TextView) findViewById(R.id.theme_title)).setText(themeBean.name);
        ImageView preview = findViewById(R.id.theme_preview);
        if (getIntent().hasExtra("theme_icon_bg_color")) {
            preview.setBackgroundColor(getIntent().getIntExtra("theme_icon_bg_color", 0));
        }
        // Prefers the icon URL and falls back to the local preview path.
        Glide.with(this).load(themeBean.iconUrl != null ? themeBean.iconUrl : themeBean.previewPath).into(preview);
        // Themes that have a theme file are keyed by name, others by package. The matching base
        // count, nameFavoriteCount or packageFavoriteCount, goes with that key.
        String key = themeBean.themeFile != null ? themeBean.name : themeBean.packageName;
        favoriteCount = ThemeStatsHelper.getFavoriteCount(this,
                themeBean.themeFile != null ? themeBean.nameFavoriteCount : themeBean.packageFavoriteCount, key);
        isFavorite = ThemeStatsHelper.isFavorite(this, key);
        favoriteCountView = findViewById(R.id.favorite_count);
        favoriteIcon = findViewById(R.id.favorite_icon);
        favoriteCountView.setText(String.valueOf(favoriteCount));
        favoriteIcon.setImageResource(isFavorite ? R.mipmap.ic_favorite : R.mipmap.ic_not_favorite);
        favoriteIcon.setOnClickListener(new ThemeApplyFavoriteClickListener(this));
        applyButton = findViewById(R.id.action_button);
        // Runs the apply runnable directly on the main thread when tapped, with the list position
        // passed in the intent (0 if none was given).
        applyButton.setOnClickListener(v -> new ThemeApplyRunnable(this, position).run());
        // The label is set right after preparation starts, so the button shows Apply or Applied
        // while the folder is still being made.
        prepareTheme(new ThemeApplyCallback(this));
        updateApplyState();
    }

    /** Makes the theme's folder ready off the main thread; the callback hears when it is. */
    void prepareTheme(ThemeApplyCallback callback) {
        String packageName = themeBean.packageName;
        // Added before the thread starts, so isThemeBusy is already true when this method returns.
        busyThemes.add(packageName);
        new Thread(() -> {
            new File(getFilesDir(), "themes/" + packageName).mkdirs();
            // Removed before the callback runs, so the callback sees the theme as no longer busy.
            // The callback runs on the background thread.
            busyThemes.remove(packageName);
            callback.back(packageName);
        }).start();
    }

    boolean isThemeBusy(String packageName) {
        return busyThemes.contains(packageName);
    }

    /** Apply, Applying… while it waits for the theme, Applied once it is the launcher's. */
    void updateApplyState() {
        // Waiting takes precedence: waiting shows Applying and is disabled, applied shows Applied
        // and is disabled, and otherwise the button shows Apply and is enabled.
        applyButton.setText(waitingApply ? R.string.theme_applying : themeBean.applied ? R.string.theme_applied : R.string.theme_apply);
        applyButton.setEnabled(!waitingApply && !themeBean.applied);
    }
}
