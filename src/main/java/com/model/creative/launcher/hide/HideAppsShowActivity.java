package com.model.creative.launcher.hide;

import android.app.Activity;
import android.content.Intent;

import com.model.creative.launcher.ABCChoseAppsActivity;
import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;

/** The hidden apps, shown once the lock is passed: the user checks the apps to hide. */
public class HideAppsShowActivity extends ABCChoseAppsActivity {
    /**
     * The stored hidden list goes in as EXTRA_JSON. The answer reaches the caller's
     * onActivityResult under requestCode.
     */
    public static void startActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, HideAppsShowActivity.class)
                .putExtra(EXTRA_JSON, SettingData.getHideAppsJson(activity))
                .putExtra("title", activity.getString(R.string.hide_apps_title)), requestCode);
    }
}
