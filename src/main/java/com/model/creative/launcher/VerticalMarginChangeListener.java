/*
 * Sets the vertical-margin list preference's summary to the label for the chosen entry, read from
 * the same string array as the horizontal-margin listener.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.model.creative.launcher.setting.sub.IconListPreference;

final class VerticalMarginChangeListener implements Preference.OnPreferenceChangeListener {
    private final LauncherSetting launcher;
    private final IconListPreference verticalMarginPref;

    VerticalMarginChangeListener(LauncherSetting launcher, IconListPreference verticalMargin) {
        this.launcher = launcher;
        verticalMarginPref = verticalMargin;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String[] entries = launcher.getResources().getStringArray(2130903063);
        // newValue must be a numeric string within the array's bounds, so "0" shows entries[0].
        // Anything else throws NumberFormatException or ArrayIndexOutOfBoundsException.
        int selectEntry = Integer.parseInt((String) newValue);
        String title = entries[selectEntry];
        verticalMarginPref.setSummary(title);
        // Returning true lets the new value be stored.
        return true;
    }
}
