/*
 * Caches a non-empty top-sites response to TopSites.txt, then always posts TopSitesLoader to the
 * UI thread so the cached copy is shown.
 */
package com.example.search;

import callback.BackCallback;
import util.CommonUtils;

final class TopSitesCallback implements BackCallback {
    final SearchActivity activity;

    TopSitesCallback(SearchActivity ac) {
        activity = ac;
    }

    @Override
    public void back(String str) {
        if (str != null && !str.equals("")) {
            CommonUtils.saveFile(activity, str, "TopSites.txt");
        }
        activity.runOnUiThread(new TopSitesLoader(this));
    }
}
