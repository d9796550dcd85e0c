package com.model.creative.launcher.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.LauncherAppState;
import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;

import app.dialog.ActionClickListener;
import app.dialog.QuickSettingDismissListener;

/**
 * The guide's quick setting, which the launcher opens on its first start and after the settings'
 * user guide: the theme picker (ThemeSelectFragment), whose "go" stores the chosen theme, then the
 * offer to make this launcher the default home app. OK opens the system's home settings (request
 * 1009); back from there, or Cancel, ends the guide and returns to the desktop.
 */
public class QuickSettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static and public, so its value is shared by every instance.
     */
    public static int DEFAULT_FLAG = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the saved state, so adding one again
        // would stack a second picker.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ThemeSelectFragment()).commit();
        }
    }

    /** The picker's "go": the chosen theme becomes the icon theme, and the desktop is rebuilt with it. */
    @Override
    public void onClick(View v) {
        // The cast holds only while the picker is the fragment in android.R.id.content.
        ThemeSelectFragment.ThemeInfo info = ((ThemeSelectFragment) getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).getThemeSelected();
        // With no theme picked nothing is stored, but the default-launcher offer is still shown.
        if (info != null) {
            SettingData.setThemePackageName(this, info.themePkg);
            // Cached icons were drawn from the old theme, so they are dropped and redrawn from the
            // new package.
            LauncherAppState.getInstance(this).getIconCache().clear();
            Launcher.mNeedRestart = true;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.quick_setting_default_title)
                .setMessage(R.string.quick_setting_default_message)
                .setPositiveButton(android.R.string.ok, new ActionClickListener(this, 2))
                .setNegativeButton(android.R.string.cancel, new QuickSettingDismissListener(0))
                .setOnDismissListener(dialog -> {
                    // A rotation also dismisses the dialog; finishing then would end the guide
                    // when the screen only turned.
                    if (!isChangingConfigurations()) finish();
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1009 is the home-settings screen; whatever the user chose there, the guide ends.
        if (requestCode == 1009) finish();
    }
}
