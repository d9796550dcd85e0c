package com.example.search;

/**
 * Refreshes the hot words on the activity when posted.
 */
final class ActivityLoader implements Runnable {
    final SearchActivity activity;

    ActivityLoader(SearchActivity ac) {
        activity = ac;
    }

    @Override
    public void run() {
        activity.showHotWords();
    }
}
