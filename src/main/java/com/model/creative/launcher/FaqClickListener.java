/*
 * Opens HelpActivity on click with two integer extras, 101 and 201, then returns false so the
 * click is not consumed; PrivacyPolicyClickListener sends the same intent with 206 in place of
 * 201.
 */
package com.model.creative.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.model.creative.launcher.util.HelpActivity;

final class FaqClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    FaqClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.launcherSetting, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 201);
        this.launcherSetting.startActivity(intent);
        return false;
    }
}
