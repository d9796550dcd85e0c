/*
 * Shows the app library's preferences, loaded from the library_setting XML, under the library
 * title.
 */
package com.model.creative.launcher.setting.pref;

import android.os.Bundle;

import com.model.creative.launcher.R;

/** The app library's settings. */
public class LibrarySettingActivity extends BaseSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pref_library_title);
        addPreferencesFromResource(R.xml.library_setting);
    }
}
