/*
 * Lists store themes as plain text rows and refreshes them off the main thread. reload reads the
 * sort choice, then a worker thread loads the themes, keeps those of the category, sorts them and
 * checks each package with isInstalled. The finished results are posted back to the main thread,
 * which is the only place that replaces the two lists the adapter reads.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import bean.ThemeBean;
import stats.ThemeStatsHelper;

/**
 * The store's themes (of one category, or all), in the order theme_latest_sort in store_pref_file
 * asks: 0 as the store lists them (latest), 1 most liked first, 2 by name. An installed theme is
 * marked; a tap opens its detail.
 */
public class ThemeLatestView extends FrameLayout {
    final String category;
    /**
     * Parallel to installed: entry i of each list describes row i, so both are always replaced
     * together.
     */
    final List<ThemeBean> themes = new ArrayList<>();
    final List<Boolean> installed = new ArrayList<>();
    final RecyclerView list;

    public ThemeLatestView(Context context, String category) {
        super(context);
        this.category = category;
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setPadding(32, 32, 32, 32);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Reads both lists at the same position; they change only together on the main
                // thread, so they keep the same length.
                ThemeBean theme = themes.get(position);
                ((TextView) holder.itemView).setText(installed.get(position)
                        ? getContext().getString(R.string.theme_installed, theme.name) : theme.name);
                holder.itemView.setOnClickListener(v -> ThemeDetailActivity.start(getContext(), theme));
            }

            @Override
            public int getItemCount() {
                return themes.size();
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Fetches the themes off the main thread and shows them sorted; unreachable, the list stays. */
    public void reload() {
        Context context = getContext();
        // Read once on the calling thread; the worker uses this value even if the setting changes
        // before it finishes.
        int sort = context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).getInt("theme_latest_sort", 0);
        new Thread(() -> {
            try {
                List<ThemeBean> found = new ArrayList<>();
                for (ThemeBean theme : ThemeConfigService.loadThemes(context)) {
                    // A null category keeps every theme; otherwise only exact, case-sensitive
                    // matches are kept.
                    if (category == null || category.equals(theme.category)) found.add(theme);
                }
                if (sort == 1) {
                    // Sorts by favorite count, highest first: with counts 5 and 12, the theme with
                    // 12 comes first. Any value other than 1 or 2 keeps the order loadThemes
                    // returned.
                    found.sort(Comparator.comparingInt((ThemeBean t) -> ThemeStatsHelper.getFavoriteCount(context, t.likeCount, t.id)).reversed());
                } else if (sort == 2) {
                    found.sort(Comparator.comparing((ThemeBean t) -> t.name));
                }
                List<Boolean> marks = new ArrayList<>();
                // Package lookups run here on the worker, so the main thread only swaps in
                // finished lists.
                for (ThemeBean theme : found) marks.add(isInstalled(context, theme.packageName));
                new Handler(Looper.getMainLooper()).post(() -> {
                    themes.clear();
                    themes.addAll(found);
                    installed.clear();
                    installed.addAll(marks);
                    list.getAdapter().notifyDataSetChanged();
                });
            } catch (IOException ignored) {
            }
        }).start();
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 only asks whether the package exists; a NameNotFoundException means it is
            // not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
