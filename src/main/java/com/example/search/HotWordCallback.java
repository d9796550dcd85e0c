/*
 * Caches the hot-word response, then shows the cached copy on the UI thread.
 */
package com.example.search;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import callback.BackCallback;
import util.CommonUtils;

final class HotWordCallback implements BackCallback {
    final SearchActivity activity;
    final Context context;

    HotWordCallback(SearchActivity ac, Context ctx) {
        activity = ac;
        context = ctx;
    }

    @Override
    public void back(String str) {

        // Only a non-empty response is stored with its fetch time; an empty one leaves the earlier
        // file and time unchanged.
        if (!TextUtils.isEmpty(str)) {
            final String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("hotwords_time", timestamp).commit();
            CommonUtils.saveFile(context, str, "HotWord.txt");
        }

        // Runs in every case, so the cached copy, even from an earlier fetch, is shown.
        activity.runOnUiThread(new HotWordLoader(this));
    }
}
