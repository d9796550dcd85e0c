package com.example.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;

import com.example.search.model.HotWordInfo;
import com.model.creative.launcher.R;

import java.util.ArrayList;
import java.util.Locale;

import adapter.HotWordAdapter;
import adapter.TopSitesAdapter;
import app.io.NetworkUtils;
import app.io.ServerAddress;
import bean.SiteInfo;
import databinding.HotWordBindingImpl;
import databinding.RecentAppsBindingImpl;
import databinding.SearchBindingImpl;
import databinding.TopSitesBindingImpl;

/**
 * The search home: its cards (recent apps, hot words, hot sites) in the order saved by CardManager
 * ("search_card_list"), the hot words and top sites fetched from the server and cached.
 */
public class SearchActivity extends AppCompatActivity {
    /**
     * Matched in onActivityResult to tell the card manager's result apart.
     */
    static final int REQUEST_CARDS = 1;
    /** How many hot words one batch shows. */
    static final int HOT_WORD_BATCH = 6;

    Context context;
    SearchBindingImpl binding;
    HotWordBindingImpl hotWordBinding;
    TopSitesBindingImpl topSitesBinding;
    RecentAppsBindingImpl recentAppsBinding;
    ArrayList<HotWordInfo> allHotWords = new ArrayList<>();
    /**
     * The adapter holds this same list, so showHotWords refills it in place rather than replacing
     * it.
     */
    final ArrayList<HotWordInfo> hotWords = new ArrayList<>();
    ArrayList<SiteInfo> topSites = new ArrayList<>();
    HotWordAdapter hotWordAdapter;
    TopSitesAdapter topSitesAdapter;
    /**
     * Index in allHotWords of the first word of the next batch.
     */
    private int nextHotWord;
    /** The recent apps card's apps, loaded by the launcher as it opens the search (RecentAppsLoader). */
    public static ArrayList<com.model.creative.launcher.AppInfo> recentApps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = DataBindingUtil.setContentView(this, R.layout.search);
        // Posting defers the rest of the setup until onCreate has returned and the layout is set.
        binding.getRoot().post(new ActivityInitTask(this));
    }

    static void initViews(SearchActivity sa) {
        LayoutInflater inflater = sa.getLayoutInflater();
        // Not attached here: showCards alone decides which cards are added and in what order.
        sa.recentAppsBinding = DataBindingUtil.inflate(inflater, R.layout.recent_apps, sa.binding.cards, false);
        sa.hotWordBinding = DataBindingUtil.inflate(inflater, R.layout.hot_word, sa.binding.cards, false);
        sa.topSitesBinding = DataBindingUtil.inflate(inflater, R.layout.top_sites, sa.binding.cards, false);
        // each recent app by its icon and name; a tap opens the app, or a suggested one's store page
        for (com.model.creative.launcher.AppInfo app : recentApps) {
            android.widget.TextView item = (android.widget.TextView) inflater.inflate(R.layout.search_item, sa.recentAppsBinding.container, false);
            item.setText(app.title);
            item.setCompoundDrawablesWithIntrinsicBounds(new android.graphics.drawable.BitmapDrawable(sa.getResources(), app.iconBitmap), null, null, null);
            // Each listener keeps its own app from this pass of the loop.
            item.setOnClickListener(v -> {
                if (app instanceof com.model.creative.launcher.SuggestAppInfo) util.CommonUtils.openUrl(sa, ((com.model.creative.launcher.SuggestAppInfo) app).mMarketUrl);
                else sa.startActivity(app.getIntent());
            });
            sa.recentAppsBinding.container.addView(item);
        }
        // Only the container is hidden; the card itself is still added if listed.
        sa.recentAppsBinding.container.setVisibility(recentApps.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
        sa.hotWordAdapter = new HotWordAdapter(sa.hotWords, new HotWordClickListener(sa));
        sa.hotWordBinding.recyclerView.setLayoutManager(new GridLayoutManager(sa, 2));
        sa.hotWordBinding.recyclerView.setAdapter(sa.hotWordAdapter);
        // The click already runs on the UI thread, so runOnUiThread runs the task at once.
        sa.hotWordBinding.next.setOnClickListener(v -> sa.runOnUiThread(new NextHotWordsTask(sa)));
        sa.topSitesAdapter = new TopSitesAdapter(new TopSiteClickListener(sa));
        sa.topSitesBinding.recyclerView.setLayoutManager(new GridLayoutManager(sa, 5));
        sa.topSitesBinding.recyclerView.setAdapter(sa.topSitesAdapter);
        sa.binding.manage.setOnClickListener(new app.launcher.host.NavClickListener(sa, 0));
        // Needs all three bindings set above; keys that match none are skipped.
        sa.showCards(sa.cardList());
    }

    /** Fetches the hot words and top sites off the UI thread; a failed fetch hands on "". */
    static void loadData(SearchActivity sa) {
        Context app = sa.getApplicationContext();
        // Both fetches run in turn on this worker thread, and each callback's back is called on it
        // too.
        new Thread(() -> {
            new HotWordCallback(sa, app).back(fetch(app, "/search/hotwords"));
            new TopSitesCallback(sa).back(fetch(app, "/search/topsites"));
        }).start();
    }

    private static String fetch(Context context, String path) {
        Bundle query = new Bundle();
        // The server is sent the country of the device's default locale.
        query.putString("country", Locale.getDefault().getCountry());
        try {
            return NetworkUtils.fetchUrlContent(query, ServerAddress.url(context, path));
        } catch (Exception e) {
            return "";
        }
    }

    /** Opens the card manager with the cards shown now, in their order. */
    public static void open(SearchActivity sa) {
        // The list goes under "list", the same key onActivityResult reads back.
        sa.startActivityForResult(new Intent(sa, CardManager.class).putStringArrayListExtra("list", sa.cardList()),
                REQUEST_CARDS);
    }

    /** The next batch of hot words, from the start again after the last. */
    void showHotWords() {
        hotWords.clear();
        // Wraps once past the end. With 14 words the batches are 0–5, 6–11, 12–13, then 0–5 again;
        // an empty list shows nothing.
        if (nextHotWord >= allHotWords.size()) {
            nextHotWord = 0;
        }
        for (int i = nextHotWord; i < allHotWords.size() && i < nextHotWord + HOT_WORD_BATCH; i++) {
            hotWords.add(allHotWords.get(i));
        }
        // Advances a full batch even after a short one, so the next call wraps.
        nextHotWord += HOT_WORD_BATCH;
        // The list changed in place, so the adapter must be told.
        hotWordAdapter.notifyDataSetChanged();
    }

    /** The enabled cards' keys in their saved order; all three before the first save. */
    ArrayList<String> cardList() {
        // A missing value gives all three cards; a saved empty string gives none.
        String saved = getSharedPreferences("card", MODE_PRIVATE).getString("search_card_list", "recent;hot_word;hot_site;");
        ArrayList<String> list = new ArrayList<>();
        for (String key : saved.split(";")) {
            if (!key.isEmpty()) {
                list.add(key);
            }
        }
        return list;
    }

    void showCards(ArrayList<String> list) {
        // A view can have only one parent, so all cards are removed before any is added again.
        binding.cards.removeAllViews();
        for (String key : list) {
            // Unknown keys map to null and are skipped.
            ViewDataBinding card = key.equals("recent") ? recentAppsBinding
                    : key.equals("hot_word") ? hotWordBinding : key.equals("hot_site") ? topSitesBinding : null;
            if (card != null) {
                binding.cards.addView(card.getRoot());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CARDS && resultCode == RESULT_OK && data != null) {
            showCards(data.getStringArrayListExtra("list"));
        }
    }
}
