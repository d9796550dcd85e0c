/*
 * Copies the search-bar checkbox's current checked state into the pref_persistent_search_bar
 * boolean preference each time the box is tapped.
 */
package com.model.creative.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import v3.PreferenceHelper;

final class PersistentSearchBarClickListener implements Preference.OnPreferenceClickListener {
    private final LauncherSetting launcher;
    private final CheckBoxPreference searchBarPref;

    PersistentSearchBarClickListener(LauncherSetting launcher, CheckBoxPreference searchBar) {
        this.launcher = launcher;
        searchBarPref = searchBar;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The state is read from the checkbox passed to the constructor, not from the preference
        // argument. The two branches differ only in the value they write.
        if (searchBarPref.isChecked()) {
            PreferenceHelper.getInstance(launcher).putBoolean(PreferenceHelper.getPrefName(launcher), "pref_persistent_search_bar", true);
        } else {
            PreferenceHelper.getInstance(launcher).putBoolean(PreferenceHelper.getPrefName(launcher), "pref_persistent_search_bar", false);
        }
        return false;
    }
}
