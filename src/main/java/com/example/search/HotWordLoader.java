/*
 * Reads the cached hot words on the UI thread and shows or hides the hot-word section.
 */
package com.example.search;

import android.text.TextUtils;
import android.view.View;

import app.io.NetworkUtils;
import util.CommonUtils;

final class HotWordLoader implements Runnable {
    final HotWordCallback holder;

    HotWordLoader(HotWordCallback h) {
        holder = h;
    }

    @Override
    public void run() {
        String data = CommonUtils.readFile(holder.context, "HotWord.txt");
        // Null or empty content hides the section; otherwise the parsed words go to allHotWords
        // before showHotWords is called.
        if (!TextUtils.isEmpty(data)) {
            holder.activity.hotWordBinding.container.setVisibility(View.VISIBLE);
            holder.activity.allHotWords = NetworkUtils.parseHotWords(data);
            holder.activity.showHotWords();
        } else {
            holder.activity.hotWordBinding.container.setVisibility(View.GONE);
        }
    }
}
