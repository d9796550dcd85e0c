package com.model.creative.launcher.guide;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.model.creative.launcher.R;

import app.dialog.ActionClickListener;
import app.dialog.QuickSettingDismissListener;

/**
 * The guide's quick setting: offers to make this launcher the default home app. OK opens the
 * system's home settings (request 1009); back from there, or Cancel, ends the guide step.
 */
public class QuickSettingActivity extends AppCompatActivity {
    public static int DEFAULT_FLAG = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.quick_setting_default_title)
                .setMessage(R.string.quick_setting_default_message)
                .setPositiveButton(android.R.string.ok, new ActionClickListener(this, 2))
                .setNegativeButton(android.R.string.cancel, new QuickSettingDismissListener(0))
                .setOnDismissListener(dialog -> {
                    if (!isChangingConfigurations()) finish();
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1009) finish();
    }
}
