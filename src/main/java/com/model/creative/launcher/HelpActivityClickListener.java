/*
 * Opens HelpActivity when its preference is tapped. It passes two integer extras,
 * show_or_hide_title and switch_webview_select.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.model.creative.launcher.util.HelpActivity;

final class HelpActivityClickListener implements Preference.OnPreferenceClickListener {
    private final LauncherSetting launcher;

    HelpActivityClickListener(LauncherSetting launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context = launcher;
        Intent intent = new Intent(launcher, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 205);
        // Unlike the drawer and library listeners, this launch sits in no try block, so any
        // exception from startActivity leaves onPreferenceClick.
        context.startActivity(intent);
        // Returning false keeps the click reported as unconsumed.
        return false;
    }
}
