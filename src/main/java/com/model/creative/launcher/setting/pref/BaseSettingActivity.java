package com.model.creative.launcher.setting.pref;

import android.preference.PreferenceActivity;

/** The launcher's settings screens: preference lists kept in the launcher's own settings file. */
public class BaseSettingActivity extends PreferenceActivity {
}
