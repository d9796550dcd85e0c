/*
 * Runs on the UI thread, posted by TopSitesCallback, to show the cached top sites or hide their
 * section.
 */
package com.example.search;

import android.text.TextUtils;
import android.view.View;

import app.io.NetworkUtils;
import util.CommonUtils;

final class TopSitesLoader implements Runnable {
    final TopSitesCallback holder;

    TopSitesLoader(TopSitesCallback callback) {
        holder = callback;
    }

    @Override
    public void run() {
        String data = CommonUtils.readFile(holder.activity, "TopSites.txt");
        // Null or empty file content hides the container. Otherwise the parsed list is stored on
        // the activity and handed to the adapter, and notifyDataSetChanged then redraws the rows
        // with it.
        if (TextUtils.isEmpty(data)) {
            holder.activity.topSitesBinding.container.setVisibility(View.GONE);
        } else {
            holder.activity.topSitesBinding.container.setVisibility(View.VISIBLE);
            holder.activity.topSites = NetworkUtils.parseSiteInfos(data);
            holder.activity.topSitesAdapter.setData(holder.activity.topSites);
            holder.activity.topSitesAdapter.notifyDataSetChanged();
        }
    }
}
