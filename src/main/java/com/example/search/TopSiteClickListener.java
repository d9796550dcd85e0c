/*
 * Opens the tapped top site's URL and logs an analytics event.
 */
package com.example.search;

import com.umeng.analytics.MobclickAgent;

import adapter.TopSitesAdapter;
import bean.SiteInfo;
import util.CommonUtils;

final class TopSiteClickListener implements TopSitesAdapter.OnItemClickListener {
    final SearchActivity activity;

    TopSiteClickListener(SearchActivity ac) {
        activity = ac;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes activity.topSites, which TopSitesLoader fills from the cached file.
        CommonUtils.openUrl(activity, ((SiteInfo) activity.topSites.get(position)).getUrl());
        MobclickAgent.onEvent(activity.context, "search_homepage_websites");
    }
}
