package com.model.creative.widget.clock;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;

/** The clock widget (id 8090): the theme picked in ClockSettingActivity; a tap opens the clock app. */
public class ClockView extends FrameLayout {
    public ClockView(Context context) {
        super(context);
        // The stored theme is shown at once. updateTheme must be called again after the key
        // changes.
        updateTheme();
        setOnClickListener(v -> {
            Intent intent = getClockIntent(getContext());
            if (intent != null) {
                getContext().startActivity(intent);
            }
        });
    }

    /** Shows the stored theme again; themes from the theme package show as the first built-in one. */
    public void updateTheme() {
        String key = SettingData.getWidgetClockThemeKey(getContext());
        // Any other key, null included, uses the default layout.
        int layout = "kk_clock_theme_key_default_second".equals(key) ? R.layout.activity_clock_theme_store_default_second
                : "kk_clock_theme_key_default_third".equals(key) ? R.layout.activity_clock_theme_store_default_third
                : R.layout.activity_clock_theme_store_default;
        // Removing the old views first keeps layouts from stacking.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layout, this);
    }

    /** The clock app's alarms screen, or null when no app shows it. */
    public static Intent getClockIntent(Context context) {
        // NEW_TASK lets a context that is not an activity start it.
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Null when no app resolves it, so startActivity is never handed an intent that would
        // throw ActivityNotFoundException.
        return intent.resolveActivity(context.getPackageManager()) == null ? null : intent;
    }
}
