package com.model.creative.launcher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The launcher's settings screen. Opening it previews the folder background style for two seconds. */
public class LauncherSetting extends AppCompatActivity {
    public static android.preference.CheckBoxPreference mMissedCallCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings);
        getWindow().getDecorView().post(new FolderPreviewBackgroundRunnable(this));
    }
}
