/*
 * Runnable that builds a SearchActivity's views and then loads its data, in that order.
 */
package com.example.search;

final class ActivityInitTask implements Runnable {
    final SearchActivity activity;

    ActivityInitTask(SearchActivity ac) {
        activity = ac;
    }

    @Override
    public void run() {
        SearchActivity.initViews(activity);
        SearchActivity.loadData(activity);
    }
}
