/*
 * Shows ThemeBean entries in a three-column grid, each cell a preview image above the name. load
 * fetches the list on a new thread through ThemeConfigService.loadThemes, which also keeps it as
 * the suggested themes. It then posts to the main looper to swap the contents of themes and notify
 * the adapter. The view is also a CoroutineScope, backed by a supervisor job on the main
 * dispatcher.
 */
package com.welrovan.theme.store.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.theme.store.config.ThemeConfigService;

import bean.ThemeBean;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import theme.preview.config.BeanClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The theme tab's feed: the store's suggested themes, with their previews, three to a row. */
public class ThemeFeedView extends FrameLayout implements CoroutineScope {
    final CoroutineContext coroutineContext = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain());
    final List<ThemeBean> themes = new ArrayList<>();
    final RecyclerView list;

    public ThemeFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LinearLayout cell = new LinearLayout(parent.getContext());
                cell.setOrientation(LinearLayout.VERTICAL);
                // The preview fills the cell's width (-1 is MATCH_PARENT) and is 300 pixels high.
                // The name sits below it at child index 1, which onBindViewHolder relies on.
                cell.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(-1, 300));
                cell.addView(new TextView(parent.getContext()));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ViewGroup cell = (ViewGroup) holder.itemView;
                ((TextView) cell.getChildAt(1)).setText(themes.get(position).name);
                Glide.with(cell).load(themes.get(position).previewUrl).into((ImageView) cell.getChildAt(0));
                ThemeBean theme = themes.get(position);
                // The listener is rebuilt on every bind, so a recycled cell opens the theme now at
                // this position.
                cell.setOnClickListener(new BeanClickListener(ThemeFeedView.this, theme, 1));
            }

            @Override
            public int getItemCount() {
                return themes.size();
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Fetches the themes off the main thread and shows them; unreachable, the feed stays as it is. */
    public void load() {
        Context context = getContext();
        new Thread(() -> {
            try {
                // loadThemes blocks on the network. An IOException, including a wrapped JSON
                // error, skips the post, so the themes already shown stay.
                List<ThemeBean> found = ThemeConfigService.loadThemes(context);
                // themes is changed only on the main thread, and the clear, addAll and notify
                // happen in one post, so the adapter never sees the list half-filled.
                new Handler(Looper.getMainLooper()).post(() -> {
                    themes.clear();
                    themes.addAll(found);
                    list.getAdapter().notifyDataSetChanged();
                });
            } catch (IOException ignored) {
            }
        }).start();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    /** Loads again, e.g. after a theme was installed or removed. */
    public void refresh() {
        // Runs a full fetch again. If loads overlap, each one replaces the list when its answer
        // arrives.
        load();
    }
}
