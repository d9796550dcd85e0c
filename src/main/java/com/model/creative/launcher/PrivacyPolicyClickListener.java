/*
 * Opens HelpActivity on click with the same extra 101 as FaqClickListener but 206 for the second
 * extra, then returns false so the click is not consumed.
 */
package com.model.creative.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.model.creative.launcher.util.HelpActivity;

final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    PrivacyPolicyClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.launcherSetting, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 206);
        this.launcherSetting.startActivity(intent);
        return false;
    }
}
