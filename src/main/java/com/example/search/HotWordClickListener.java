/*
 * Opens the tapped hot word's URL and logs an analytics event.
 */
package com.example.search;

import com.example.search.model.HotWordInfo;
import com.umeng.analytics.MobclickAgent;

import adapter.HotWordAdapter;
import util.CommonUtils;

final class HotWordClickListener implements HotWordAdapter.OnItemClickListener {
    final SearchActivity activity;

    HotWordClickListener(SearchActivity ac) {
        activity = ac;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes activity.hotWords; "http:" is prepended to the stored URL before it is
        // opened.
        CommonUtils.openUrl(activity, "http:" + ((HotWordInfo) activity.hotWords.get(position)).getUrl());
        MobclickAgent.onEvent(activity.context, "search_homepage_hotwords");
    }
}
