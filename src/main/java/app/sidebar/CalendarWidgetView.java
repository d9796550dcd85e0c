/*
 * Shows the current month as a seven-column grid with the events of one selected day. onRefresh
 * rebuilds the shared days list, refreshes the adapter and then calls loadEvents. loadEvents turns
 * selectedDay into a date, and selectDate renders that date and queries the calendar provider for
 * it. The adapter reads days and selectedDay through its owner, so the grid always reflects the
 * fields as they stand at bind time. Becoming visible and onBack both rerun onRefresh.
 */
package app.sidebar;

import android.Manifest;
import android.content.Intent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.cleanup.BaseWidget;

/**
 * The sidebar's calendar page: this month's days under the weekday letters. A tap on a day selects
 * it and lists that day's events (READ_CALENDAR is asked for first, with request code 3002); a tap
 * on the title or a weekday opens the calendar app.
 */
public final class CalendarWidgetView extends BaseWidget implements View.OnClickListener {
    /**
     * These fill the first grid row, starting on Sunday, to match the Calendar.SUNDAY start of the
     * blank-cell loop in onRefresh.
     */
    private static final String[] WEEKDAYS = {"S", "M", "T", "W", "T", "F", "S"};
    /**
     * This is a day of the current month. The adapter compares it with cell labels as text, so
     * letter and blank cells can never match it.
     */
    int selectedDay;
    /**
     * Holds seven weekday letters, then one empty string per leading blank, then "1" up to the
     * month's length, in grid order.
     */
    List<String> days;
    /**
     * A value of 0 or less makes onMeasure wrap the content's height instead of forcing it.
     */
    private int fixedHeight;
    private TextView dateView;
    private TextView eventsView;
    /**
     * Stays null until initViews runs, and onWindowVisibilityChanged relies on that to skip early
     * refreshes.
     */
    private CalendarAdapter adapter;

    public CalendarWidgetView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // Builds one vertical column holding the date line, the day grid and the events text, then
        // puts it inside content. The selection starts on today.
        super.initViews();
        content.setStartColor(Color.WHITE);
        content.setEndColor(Color.WHITE);
        days = new ArrayList<>();
        selectedDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // The inset is half the container's corner radius on every side.
        int pad = getResources().getDimensionPixelSize(R.dimen.widget_container_corner_radius) / 2;
        column.setPadding(pad, pad, pad, pad);
        dateView = new TextView(context);
        dateView.setTextColor(Color.RED);
        dateView.setOnClickListener(this);
        column.addView(dateView);
        RecyclerView grid = new RecyclerView(context);
        // Seven columns make each grid row one week, beginning with the row of weekday letters.
        grid.setLayoutManager(new GridLayoutManager(context, 7));
        adapter = new CalendarAdapter(this);
        grid.setAdapter(adapter);
        column.addView(grid);
        eventsView = new TextView(context);
        eventsView.setTextColor(Color.DKGRAY);
        column.addView(eventsView);
        content.addView(column);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.title_calendar);
    }

    /** Rebuilds this month's days and shows the selected day. */
    @Override
    public void onRefresh() {
        // Moving to the 1st of this month lets its weekday decide how many blank cells come before
        // day 1.
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        days.clear();
        for (String weekday : WEEKDAYS) {
            days.add(weekday);
        }
        // Calendar.SUNDAY is 1, so a month starting on Wednesday (4) gets three blanks and "1"
        // lands under "W". A month starting on Sunday gets no blanks.
        for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            days.add("");
        }
        // getActualMaximum gives this month's real length, from 28 to 31.
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            days.add(String.valueOf(day));
        }
        adapter.notifyDataSetChanged();
        loadEvents();
    }

    @Override
    public void loadEvents() {
        Calendar day = Calendar.getInstance();
        // This keeps today's month and year and swaps in only the selected day of the month.
        day.set(Calendar.DAY_OF_MONTH, selectedDay);
        selectDate(day.getTimeInMillis());
    }

    /** Shows the day of time and its events. */
    public void selectDate(long time) {
        // Truncating to local midnight makes the query window cover the whole calendar day.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // The English pattern gives text such as "Monday, March 4" whatever the device language.
        dateView.setText(new SimpleDateFormat("EEEE, MMMM d", Locale.ENGLISH).format(day.getTime()));
        // Without READ_CALENDAR the provider is never queried, and the event line shows the
        // permission message instead.
        if (activity.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            eventsView.setText(R.string.calendar_permission_needed);
            return;
        }
        ArrayList<String> titles = new ArrayList<>();
        // The start must be read before day.add moves the calendar. The window is then [midnight,
        // next midnight), and adding a DATE keeps local midnight across clock changes.
        long start = day.getTimeInMillis();
        day.add(Calendar.DATE, 1);
        // Only events whose DTSTART falls inside the window are listed, sorted by start time. The
        // bounds go in as selection arguments.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE}, CalendarContract.Events.DTSTART + ">=? AND "
                        + CalendarContract.Events.DTSTART + "<?",
                new String[]{String.valueOf(start), String.valueOf(day.getTimeInMillis())}, CalendarContract.Events.DTSTART)) {
            // query can return null, and that case leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            // no calendar provider
        }
        // No events shows the event_my_calendar text. Otherwise the line shows one title per line.
        eventsView.setText(titles.isEmpty() ? getResources().getString(R.string.event_my_calendar) : TextUtils.join("\n", titles));
    }

    /** Opens the calendar app. */
    @Override
    public void onClick(View view) {
        // This builds a selector intent for whatever app handles the calendar category. Any
        // failure to start it, such as no calendar app, is ignored. In this class the listener is
        // set only on dateView.
        try {
            activity.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR));
        } catch (Exception e) {
        }
    }

    /** Back to today. */
    public static void onBack(CalendarWidgetView view) {
        // Resets the selection to today, then rebuilds the grid and events as onRefresh does.
        view.selectedDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        view.onRefresh();
    }

    /**
     * The new height is used at the next measure pass; this method does not request one.
     */
    public void setFixedHeight(int height) {
        fixedHeight = height;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Each time the window becomes visible the month is rebuilt, so the grid and events follow
        // the current date.
        if (visibility == VISIBLE && adapter != null) {
            onRefresh();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode. The content is measured at exactly
        // that width, and at exactly fixedHeight or at an unbounded height. The widget then adopts
        // the content's measured height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.width = width;
        lp.height = fixedHeight > 0 ? fixedHeight : LayoutParams.WRAP_CONTENT;
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), fixedHeight > 0
                ? MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(width, content.getMeasuredHeight());
    }

    /** One day of the calendar. */
    static final class DayInfo {
        long time;
    }

    /** The day cells; each one's tap goes to a DateClickListener. */
    final class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The outer instance is passed in explicitly, and the adapter reads its days and
         * selectedDay.
         */
        final CalendarWidgetView owner;

        CalendarAdapter(CalendarWidgetView owner) {
            this.owner = owner;
        }

        @Override
        public int getItemCount() {
            // The count includes the weekday letters and the blank cells as well as the days.
            return owner.days.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A bare centred TextView with 8 px of vertical padding. RecyclerView.ViewHolder is
            // abstract, hence the empty anonymous subclass.
            TextView cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 8, 0, 8);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView cell = (TextView) holder.itemView;
            String label = owner.days.get(position);
            // With selectedDay at 5, only the cell labelled "5" matches and is drawn white on red.
            boolean selected = label.equals(String.valueOf(owner.selectedDay));
            cell.setText(label);
            cell.setSelected(selected);
            cell.setTextColor(selected ? Color.WHITE : Color.BLACK);
            cell.setBackgroundColor(selected ? Color.RED : Color.TRANSPARENT);
            // Every bind attaches a fresh listener that carries this cell's label, including the
            // letter and blank cells.
            cell.setOnClickListener(new DateClickListener(this, label));
        }
    }
}
