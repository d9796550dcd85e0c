/*
 * Runnable that calls showHotWords on the given activity when run.
 */
package com.example.search;

final class NextHotWordsTask implements Runnable {
    final SearchActivity activity;

    NextHotWordsTask(SearchActivity ac) {
        activity = ac;
    }

    @Override
    public void run() {
        activity.showHotWords();
    }
}
