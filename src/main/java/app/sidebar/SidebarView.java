/*
 * Builds a vertically paged sidebar that shows clock, calendar and weather views in a
 * RecyclerView, one per page, beside a column of page dots. initViews reads a semicolon-separated
 * list from preferences and creates a view and a dot for each known name. It then sets up the
 * list, a pager snap helper and a scroll listener that scales pages and fades the dots. onMeasure
 * sizes every page to the tallest widget and passes that height back to the widgets. The adapter
 * serves these prebuilt views instead of inflating new ones.
 */
package app.sidebar;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.guide.ThemeTaskRunnable;
import com.weather.widget.WeatherDataLoader;
import com.weather.widget.WidgetWeatherActivity;

import java.util.ArrayList;

import app.cleanup.BaseWidget;
import v3.PreferenceHelper;
import util.AsyncRunner;

public final class SidebarView extends BaseWidget {
    public static final int DEFAULT_KIND = 0;
    SidebarAdapter adapter;
    /**
     * Shared page height in pixels. It stays 0 until the first measure pass and afterwards only
     * grows. Every page and the content container are sized to it.
     */
    private int itemHeight;
    RecyclerView list;
    private LinearLayout dotContainer;
    /**
     * Widgets in preference-list order. The index here equals both the adapter position and the
     * dot index.
     */
    private ArrayList<View> widgets;

    public SidebarView(Context context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.title_sidebar);
    }

    /**
     * Adds one square dot of the given size. One dot is added per widget, so dot i lines up with
     * page i.
     */
    private void addDot(int dotSizePx) {
        ImageView dot = new ImageView(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSizePx, dotSizePx);
        dot.setImageResource(R.drawable.sh_dot);
        dotContainer.addView(dot, lp);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        LayoutInflater.from(activity).inflate(R.layout.sidebar_widget, content, true);
        dotContainer = findViewById(R.id.dotContainer);

        // Both container colours are transparent white
        content.setStartColor(0x00FFFFFF);
        content.setEndColor(0x00FFFFFF);

        list = findViewById(R.id.list);
        View sidebarS = findViewById(R.id.sidebarS);

        adapter = new SidebarAdapter();

        widgets = new ArrayList<>();
        PreferenceHelper pref = PreferenceHelper.getInstance(activity);
        // Entries are split on ';' and unknown names are skipped. List order sets both page order
        // and dot order. A repeated name creates a second view with the same id.
        String[] config = pref.getString(R.string.key_sidebar_widget_cfg, "sidebar_pref_name", "sidebar_list_cfg").split(";");
        float measureBarHeight = 0.028f;
        // The margin is 2.8% of the screen's shorter side, so 1080 px gives 30 px. It sets the
        // side margins of sidebarS, the dot column width and each dot's size.
        int min = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        int margin = (int) (measureBarHeight * min);
        
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) sidebarS.getLayoutParams();
        lp.rightMargin = margin;
        lp.leftMargin = margin;

        ((ViewGroup.MarginLayoutParams) dotContainer.getLayoutParams()).width = margin;
        for (int i = 0; i < config.length; i++) {
            switch (config[i]) {
                case "clock": {
                    ClockWidget clock = new ClockWidget(activity);
                    clock.setId(R.id.clockWidget);
                    this.widgets.add(clock);
                    addDot(margin);
                    break;
                }
                case "calendar": {
                    CalendarWidgetView calendarWidgetView = new CalendarWidgetView(activity);
                    calendarWidgetView.setId(R.id.calendarView);
                    calendarWidgetView.refreshChildren();
                    this.widgets.add(calendarWidgetView);
                    addDot(margin);
                    break;
                }
                case "weather_os14":
                case "weather": {
                    WeatherWidget weatherWidget = new WeatherWidget(activity);
                    weatherWidget.setId(R.id.weatherWidget);
                    // Cached weather is read synchronously. When data exists, binding runs through
                    // AsyncRunner with a ThemeTaskRunnable; otherwise the widget is bound at once
                    // with a null host and null data.
                    WeatherDataLoader.WeatherData info = WidgetWeatherActivity.loadWeatherData(WidgetWeatherActivity.getPreferences(getContext()), null);
                    if (info != null) {
                        AsyncRunner.execute(new ThemeTaskRunnable(this, info, 1, weatherWidget), null);
                    } else {
                        weatherWidget.bindWeather(null, null);
                    }
                    this.widgets.add(weatherWidget);
                    addDot(margin);
                    break;
                }
            }
        }

        LinearLayoutManager lylm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(lylm);
        list.setAdapter(adapter);
        // Zero offsets keep the pages edge to edge, so each page takes exactly itemHeight and
        // snapping lands cleanly.
        list.addItemDecoration(new ZeroOffsetDecoration());
        // The snap helper settles the list on one page per fling. It is also used below to find
        // the current page.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(list);
        
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
                // When scrolling stops, the dots fade out over 200 ms after a 100 ms delay. Any
                // other scroll state cancels the fade and shows the dots fully.
                if (i == RecyclerView.SCROLL_STATE_IDLE) {
                    dotContainer.animate().alpha(0f).setDuration(200).setStartDelay(100).start();
                } else {
                    dotContainer.animate().cancel();
                    dotContainer.setAlpha(1F);
                    dotContainer.setVisibility(VISIBLE);
                }
            }

            @Override
            public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = recyclerView.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View child = recyclerView.getChildAt(index);
                    int bottom = child.getBottom();
                    int height = child.getHeight();
                    // The ratio is the smaller of bottom and height over the larger, so it never
                    // exceeds 1 and equals 1 only when the child's top is at the list top. Values
                    // above 0.5 move halfway toward 1, so 0.6 becomes 0.8. A child lying fully
                    // below the first page gives at most 0.5 and is not adjusted.
                    float ratio = ((float) Math.min(bottom, height)) / ((float) Math.max(bottom, height));
                    if (ratio > 0.5f && ratio < 1.5f) {
                        float halfGap = Math.abs(1.0f - ratio) / 2.0f;
                        if (ratio < 1.0f) {
                            ratio += halfGap;
                        } else {
                            ratio -= halfGap;
                        }
                    }
                    // Scale is clamped to the range 0.9 to 1, so a page shrinks by at most 10%. A
                    // negative bottom also lands at 0.9.
                    float scale = Math.max(0.9f, Math.min(ratio, 1f));
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                }
                // The snapped page's position picks the fully opaque dot, and the other dots dim
                // to half alpha. This depends on dot i matching page i.
                View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                if (snapView != null) {
                    int position = recyclerView.getLayoutManager().getPosition(snapView);
                    for (int dot = 0; dot < dotContainer.getChildCount(); dot++) {
                        dotContainer.getChildAt(dot).setAlpha(dot == position ? 1F : 0.5F);
                    }
                }
            }
        });
    }

    @Override
    public final void refreshChildren() {
        // Only BaseWidget children are refreshed; other views in the list are skipped.
        for (View view : widgets) {
            if (view instanceof BaseWidget) {
                ((BaseWidget) view).refreshChildren();
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean updated = false;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // First pass: each widget is measured at the padded width under the parent's height spec,
        // and the tallest height is kept. That height is then pushed into each widget type through
        // its own setter or field.
        if (itemHeight <= 0) {
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            for (View view : widgets) {
                view.requestLayout();
                if (view instanceof CalendarWidgetView) {
                    ((CalendarWidgetView) view).onWindowVisibilityChanged(VISIBLE);
                }
                view.measure(childWidthMeasureSpec, heightMeasureSpec);
                //noinspection SuspiciousNameCombination
                itemHeight = Math.max(itemHeight, view.getMeasuredHeight());
            }
            for (View view : widgets) {
                if (view instanceof WeatherWidget) {
                    ((WeatherWidget) view).setCellHeight(itemHeight);
                } else if (view instanceof ClockWidget) {
                    ClockWidget clock = (ClockWidget) view;
                    clock.fixedHeight = itemHeight;
                } else if (view instanceof CalendarWidgetView) {
                    CalendarWidgetView cal = (CalendarWidgetView) view;
                    cal.setFixedHeight(itemHeight);
                }
            }
        } else {
            // Later passes check only calendar views. If a calendar's last measured height
            // differs, itemHeight grows to the larger value and never shrinks. The adapter then
            // rebinds so every page takes the new height, and weather cells are resized as well.
            for (View view : widgets) {
                if (view instanceof CalendarWidgetView) {
                    int measuredHeight = view.getMeasuredHeight();
                    if (measuredHeight != itemHeight) {
                        //noinspection SuspiciousNameCombination
                        itemHeight = Math.max(measuredHeight, itemHeight);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            updated = true;
                        }
                    }
                }
            }
            if (updated) {
                for (View view : widgets) {
                    if (view instanceof WeatherWidget) {
                        ((WeatherWidget) view).setCellHeight(itemHeight);
                    }
                }
            }
        }
        // The sidebar takes the full given width and exactly itemHeight. The content container and
        // the list are then measured at that height and at the width minus horizontal padding.
        setMeasuredDimension(width, itemHeight);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.height = itemHeight;
        lp.width = width;
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        int widthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        content.measure(widthSpec, heightSpec);
        list.measure(widthSpec, heightSpec);
    }

    /**
     * View type equals position, so every position gets its own holder and the same prebuilt
     * widget each time.
     */
    final class SidebarAdapter extends RecyclerView.Adapter {

        @Override
        public final int getItemCount() {
            return SidebarView.this.widgets.size();
        }

        @Override
        public final int getItemViewType(int i) {
            return i;
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            View view = ((WidgetHolder) viewHolder).itemView;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                // A view without layout params gets RecyclerView ones. Either way the height is
                // reset to the current itemHeight, which is how notifyDataSetChanged resizes the
                // pages.
                layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SidebarView.this.itemHeight);
            }
            layoutParams.height = SidebarView.this.itemHeight;
            view.setLayoutParams(layoutParams);
        }

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            int height = SidebarView.this.itemHeight;
            ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            // Here i is the view type, which equals the position, so this returns the widget at
            // that index. The existing view object is reused, never inflated.
            View view = (View) SidebarView.this.widgets.get(i);
            view.setLayoutParams(layoutParams);
            return new WidgetHolder(view);
        }
    }

    final class WidgetHolder extends RecyclerView.ViewHolder {
        WidgetHolder(View view) {
            super(view);
        }
    }
}
