package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.welrovan.sidebar.view.SwitchView;

/**
 * Eye protection: a switch row that lays a warm amber filter over the launcher's screens. The
 * choice is kept in the launcher's preferences under "eye_protection".
 */
public class EyeProtectionActivity extends Activity implements SwitchView.OnSwitchListener {
    private SwitchView protectionSwitch;

    /** The filter to lay over a screen, or null when eye protection is off. */
    public static Drawable getFilter(Context context) {
        // A new drawable is made on each call. The translucent alpha lets the screen show through
        // the amber tint.
        return Utilities.getPrefs(context).getBoolean("eye_protection", false) ? new ColorDrawable(0x40FF9800) : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eye_protection_activity);
        protectionSwitch = findViewById(R.id.eye_protection_switch);
        // The switch starts from the saved choice.
        protectionSwitch.setChecked(getFilter(this) != null);
        protectionSwitch.setListener(this, 0);
        ((FrameLayout) getWindow().getDecorView()).setForeground(getFilter(this));
    }

    @Override
    public void onSwitchClick(int position) {
        // The choice is saved before the filter is redrawn, because getFilter reads it back from
        // the preferences.
        Utilities.getPrefs(this).edit().putBoolean("eye_protection", protectionSwitch.getChecked()).apply();
        ((FrameLayout) getWindow().getDecorView()).setForeground(getFilter(this));
    }
}
