/*
 * Shows a theme that is not installed, with its preview, favourite count and heart, and one
 * button. When isLocked is true the button opens a reward dialog; otherwise it opens the theme's
 * store page. unlockTheme stores the unlock flag and refreshes the lock text and button label.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.da.config.AdBean;
import com.model.creative.launcher.R;

import app.launcher.dialog.RewardDialog;
import bean.ThemeBean;
import stats.ThemeStatsHelper;

/**
 * A theme that is not installed: its picture, favourite heart and count, and Download (the theme's
 * page in the app store). A prime theme stays locked for a user without prime until a reward
 * video unlocks it (theme_unlocked_<package> in theme_favorite).
 */
public class ThemeDownloadActivity extends AppCompatActivity {
    ThemeBean themeBean;
    int favoriteCount;
    boolean isFavorite;
    TextView favoriteCountView;
    ImageView favoriteIcon;
    Button actionButton;
    View lockText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_favorite_activity);
        themeBean = (ThemeBean) getIntent().getSerializableExtra("theme_data");
        ((TextView) findViewById(R.id.theme_title)).setText(themeBean.name);
        Glide.with(this).load(themeBean.previewUrl).into((ImageView) findViewById(R.id.theme_preview));
        // The count and favourite state are keyed by theme id, with nameFavoriteCount as the base
        // count.
        favoriteCount = ThemeStatsHelper.getFavoriteCount(this, themeBean.nameFavoriteCount, themeBean.id);
        isFavorite = ThemeStatsHelper.isFavorite(this, themeBean.id);
        favoriteCountView = findViewById(R.id.favorite_count);
        favoriteIcon = findViewById(R.id.favorite_icon);
        favoriteCountView.setText(String.valueOf(favoriteCount));
        favoriteIcon.setImageResource(isFavorite ? R.mipmap.ic_favorite : R.mipmap.ic_not_favorite);
        favoriteIcon.setOnClickListener(new ThemeDownloadFavoriteClickListener(this));
        actionButton = findViewById(R.id.action_button);
        lockText = findViewById(R.id.lock_text);
        actionButton.setOnClickListener(v -> {
            if (isLocked()) {
                RewardDialog dialog = new RewardDialog(this);
                // The dialog's confirm listener gets this activity, the application, a new AdBean
                // and the dialog itself.
                dialog.setOnConfirmListener(new ThemeDownloadUnlockAdClickListener(this, getApplication(), new AdBean(), dialog));
                dialog.show();
            } else {
                download();
            }
        });
        updateLockState();
    }

    boolean isLocked() {
        // Locked only when all three hold. For example, a prime theme for a user without prime and
        // no unlock flag is locked; once the flag is true, it is not.
        return themeBean.isPrime && !KKStoreTabHostActivity.isPrimeUser(this)
                && !getSharedPreferences("theme_favorite", MODE_PRIVATE).getBoolean("theme_unlocked_" + themeBean.packageName, false);
    }

    void updateLockState() {
        lockText.setVisibility(isLocked() ? View.VISIBLE : View.GONE);
        // isLocked is checked again here, so the text and label both reflect the current stored
        // flag.
        actionButton.setText(isLocked() ? R.string.theme_unlock : R.string.theme_download);
    }

    /** Opens the theme's page in the app store. */
    void download() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + themeBean.packageName)));
        } catch (android.content.ActivityNotFoundException e) {
            // When no app can handle the URI, the tap only prints the stack trace.
            e.printStackTrace();
        }
    }

    /** A reward video was watched to the end: the theme is unlocked. */
    void unlockTheme() {
        // apply() updates the in-memory preferences at once, so updateLockState on the next line
        // already reads the flag as true.
        getSharedPreferences("theme_favorite", MODE_PRIVATE).edit().putBoolean("theme_unlocked_" + themeBean.packageName, true).apply();
        updateLockState();
    }

    static void grantAdReward(ThemeDownloadActivity activity) {
        activity.unlockTheme();
    }
}
