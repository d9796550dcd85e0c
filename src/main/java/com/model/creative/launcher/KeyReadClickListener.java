/*
 * Reads the tapped preference's key and discards it, swallowing any exception, then returns false
 * so the click stays unconsumed.
 */
package com.model.creative.launcher;

import android.preference.Preference;

final class KeyReadClickListener implements Preference.OnPreferenceClickListener {
    KeyReadClickListener() {
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            preference.getKey();
        } catch (Exception e) {
        }
        return false;
    }
}
