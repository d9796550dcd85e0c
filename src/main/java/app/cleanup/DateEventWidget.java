/*
 * Shows today's day number and weekday, plus up to two of today's calendar events read from the
 * CalendarContract events provider, in a RecyclerView. Each time the window becomes VISIBLE, the
 * header text is set and loadEvents queries the provider. It expands recurring rules over today's
 * window, orders rows by start, keeps the first two and notifies the adapter, which binds the
 * shared events list. onMeasure derives a row height that the adapter applies at bind time.
 * Tapping the calendar area asks for READ_CALENDAR when it is missing on Marshmallow and later,
 * and otherwise opens the calendar app.
 */
package app.cleanup;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sidebar.CompatHelper;

import com.model.creative.launcher.CellLayout;
import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.util.AppUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import recurrence.RecurrenceRule;

public final class DateEventWidget extends BaseWidget
{
    private ViewGroup calendarContainer;
    private TextView weekdayView;
    private TextView dayView;
    private RecyclerView eventList;
    private TextView permissionView;

    private ArrayList<EventItem> events = new ArrayList<>();

    private EventAdapter adapter;

    Typeface typeface;

    public DateEventWidget(Context context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.go_calendar_title);
    }

    @Override
    protected void initViews() {
        super.initViews();
        content.setStartColor(-1);
        content.setEndColor(-1);
        LayoutInflater.from(activity).inflate(R.layout.gowidget_flipcalendar, content);

        calendarContainer = findViewById(R.id.calendar_container);
        weekdayView = findViewById(R.id.week_day);
        dayView = findViewById(R.id.date);
        permissionView = findViewById(R.id.permission_needed);

        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Aileron-Bold.ttf");
        dayView.setTypeface(typeface);

        eventList = findViewById(R.id.event_list);

        final Intent calendarIntent = AppUtil.getCalenderIntent(activity.getPackageManager());
        calendarContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.ATLEAST_MARSHMALLOW
                        && activity.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    // 3002 is the request code passed back with the permission result, and this
                    // widget is stored in the activity's mPermissionReqBaseView field.
                    activity.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR}, 3002);
                    activity.mPermissionReqBaseView = DateEventWidget.this;
                } else {
                    try {
                        // Any exception from the launch is swallowed, so a tap with no usable
                        // calendar app does nothing.
                        activity.startActivity(calendarIntent);
                    } catch (Exception e) {
                    }
                }
            }
        });
        adapter = new EventAdapter();
        eventList.setLayoutManager(new LinearLayoutManager(getContext()));
        eventList.setAdapter(adapter);
    }

    @Override
    public void loadEvents() {
        boolean hasPermission = true;
        if (Utilities.ATLEAST_MARSHMALLOW) {
            if (CompatHelper.checkCalendarPermission(getContext())
                    != PackageManager.PERMISSION_GRANTED) {
                if (null != permissionView) {
                    permissionView.setVisibility(View.VISIBLE);
                }
                hasPermission = false;
            } else {
                if (null != permissionView) {
                    // Once permission is granted, the notice is detached and the field nulled so
                    // later calls skip it; a notice with no parent stays in place.
                    ViewGroup parent = (ViewGroup) permissionView.getParent();
                    if (null != parent) {
                        parent.removeView(permissionView);
                        permissionView = null;
                    }
                }
            }
        }
        if (hasPermission) {
            ContentResolver resolver = getContext().getContentResolver();
            // The query window is today in local time; all-day events are stored at UTC midnight
            // of their date, so they are matched on today's date at UTC midnight.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // The three arguments are local midnight, local midnight plus 86,400,000 ms, and UTC
            // midnight of today's date. In a zone two hours ahead with no DST, local midnight is
            // 7,200,000 ms before UTC midnight of the same date, and adding ZONE_OFFSET 7,200,000
            // plus DST_OFFSET 0 reaches it.
            String [] selectionArgs = new String[]{
                    "" + calendar.getTimeInMillis(),
                    "" + (calendar.getTimeInMillis() + 24 * 60 * 60 * 1000),
                    "" + (calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET))};
            try {
                final String[] COLS = new String[]{CalendarContract.Events.TITLE,
                        CalendarContract.Events.CALENDAR_COLOR,
                        CalendarContract.Events.DTSTART,
                        CalendarContract.Events.DTEND,
                        CalendarContract.Events.RRULE,
                        CalendarContract.Events.DURATION,
                        CalendarContract.Events.ALL_DAY,
                        CalendarContract.Events.EVENT_TIMEZONE
                };
                // One-off events that lie inside the window, all-day events of today, and every
                // recurring event (its DTEND is null), which counts only if its rule gives an
                // occurrence today.
                Cursor eventCursor = resolver.query(CalendarContract.Events.CONTENT_URI, COLS,
                        "(" + CalendarContract.Events.DTSTART + " >= ? and " + CalendarContract.Events.DTEND + " <= ?) or ("
                                + CalendarContract.Events.ALL_DAY + " = 1 and " + CalendarContract.Events.DTSTART + " = ?) or "
                                + CalendarContract.Events.RRULE + " is not null",
                        selectionArgs, CalendarContract.Events.DTSTART);
                events.clear();
                if (null != eventCursor) {
                    SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
                    ArrayList<Long> starts = new ArrayList<>();
                    while (eventCursor.moveToNext()) {
                        // Column indexes follow the COLS order: 0 title, 1 color, 2 start, 3 end,
                        // 4 rule, 5 duration, 6 all-day flag, 7 time zone.
                        String title = eventCursor.getString(0);
                        String color = eventCursor.getString(1);
                        long start = eventCursor.getLong(2);
                        long end = eventCursor.getLong(3);
                        if (!eventCursor.isNull(4)) {
                            boolean allDay = eventCursor.getInt(6) == 1;
                            // All-day rules expand in UTC from UTC midnight. Timed rules expand
                            // from local midnight in the event's own zone, or in the device zone
                            // when none is stored. Either window is 24 hours long.
                            long from = Long.parseLong(selectionArgs[allDay ? 2 : 0]);
                            long[] today;
                            try {
                                today = RecurrenceRule.expand(eventCursor.getString(4), start, allDay ? TimeZone.getTimeZone("UTC")
                                        : eventCursor.isNull(7) ? TimeZone.getDefault() : TimeZone.getTimeZone(eventCursor.getString(7)),
                                        from, from + 24 * 60 * 60 * 1000);
                            } catch (IllegalArgumentException e) {
                                // A rule that expand rejects drops only this row.
                                continue;
                            }
                            if (today.length == 0) {
                                continue;
                            }
                            // The first occurrence inside today replaces the series start, and the
                            // end comes from DURATION: an occurrence at 9:00 with PT1H ends at
                            // 10:00. An unparsable duration gives 0, so the end equals the start.
                            start = today[0];
                            end = start + durationMillis(eventCursor.getString(5));
                        }
                        String range = null;
                        // There is no time text when start equals end or the span is exactly one
                        // day, which is how all-day events appear. Otherwise both ends are
                        // formatted in the device zone, as in "9:00 AM - 10:00 AM".
                        if (start != end && (end - start) != (24 * 60 * 60 * 1000)) {
                            range = timeFormat.format(new Date(start)) + " - " + timeFormat.format(new Date(end));
                        }
                        // Kept in start order: a recurring event's row sorts by its first occurrence.
                        int at = 0;
                        // The scan stops at the first start greater than this one, so equal starts
                        // keep their cursor order: with starts [900, 1000], a new 1000 is inserted
                        // at index 2. starts and events stay aligned index for index.
                        while (at < starts.size() && starts.get(at) <= start) {
                            at++;
                        }
                        starts.add(at, start);
                        events.add(at, new EventItem(title, range, color));
                    }
                    while (events.size() > 2) {
                        events.remove(2);
                    }
                    eventCursor.close();
                }
                // With no events, or no cursor, a placeholder row shows the my-calendar string
                // with an empty time, which hides the time view. "FF0000" is not decimal, so
                // EventItem falls back to 0xFFFF2222.
                if (events.size() == 0) {
                    events.add(new EventItem(getResources().getString(R.string.event_my_calendar), "", "FF0000"));
                }
            } catch (Exception e) {
                // A failure while querying or reading is only logged; rows already added stay in
                // the list and are still shown.
                e.printStackTrace();
            }
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    // 8:30 AM
    // 8:30 AM - 10:00 AM

    private static final java.util.regex.Pattern DURATION = java.util.regex.Pattern
            .compile("[+]?P(?:(\\d+)W)?(?:(\\d+)D)?T?(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?");

    /** An RFC 5545 DURATION such as PT1H, P1D or P3600S in millis; 0 when there is none. */
    static long durationMillis(String duration) {
        // null is treated as an empty string, which fails the match because P is required, so 0 is
        // returned.
        java.util.regex.Matcher m = DURATION.matcher(duration == null ? "" : duration);
        if (!m.matches()) {
            return 0;
        }
        // Groups 1 to 5 hold weeks, days, hours, minutes and seconds, each multiplied by these
        // second counts. PT1H30M gives 3600 + 1800 = 5400 seconds, which is returned as 5,400,000
        // ms.
        long[] unit = {7 * 86400, 86400, 3600, 60, 1};
        long seconds = 0;
        for (int i = 0; i < unit.length; i++) {
            seconds += m.group(i + 1) == null ? 0 : Long.parseLong(m.group(i + 1)) * unit[i];
        }
        return seconds * 1000;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        CellLayout.LayoutParams clp = (CellLayout.LayoutParams) getLayoutParams();
        // Integer division comes first. A height of 600 over a vertical span of 4 gives 150, and
        // times 2 that is 300. A width of 400 over a horizontal span of 2 gives 200, and times 2
        // that is 400.
        int height = lp.height / clp.cellVSpan * 2;
        int width = lp.width / clp.cellHSpan * 2;
        int size = Math.min(width, height);
        this.calendarContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // The cast applies before the division by 2, so that division truncates. A height of 300
        // with day text 80 and weekday text 40 gives 264 - 120 = 144, then 72 for each of the two
        // rows.
        int itemHeight = (int) ((double) height * 0.88 - dayView.getMeasuredHeight() - weekdayView.getMeasuredHeight()) / 2;
        if (itemHeight != this.itemHeight) {
            this.itemHeight = itemHeight;
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * This is zero until the first measure, and while it is zero binding leaves each row at its
     * inflated height.
     */
    int itemHeight = 0;

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (View.VISIBLE == visibility) {
            Calendar c = Calendar.getInstance();
            int day = c.get(Calendar.DATE);
            int weekDay = c.get(Calendar.DAY_OF_WEEK);
            if (null != dayView) {
                dayView.setText(day + "");
            }
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is an unused blank
            // that lines the names up.
            String [] dayArray = {"", "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
            if (weekDay < 8) {
                weekdayView.setText(dayArray[weekDay]);
            }
            loadEvents();
        }
        super.onWindowVisibilityChanged(visibility);
    }

    private final class EventAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return events.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            EventViewHolder h = (EventViewHolder) holder;
            ViewGroup.LayoutParams p = h.itemView.getLayoutParams();
            if (itemHeight != 0) {
                p.height = itemHeight;
            }
            h.itemView.setLayoutParams(p);
            EventItem item = events.get(position);
            h.titleView.setText(item.title);
            h.titleView.setTypeface(typeface);
            // isEmpty covers both the null range of untimed events and the empty string of the
            // placeholder.
            if (TextUtils.isEmpty(item.timeRange)) {
                h.timeView.setVisibility(View.GONE);
            } else {
                h.timeView.setVisibility(View.VISIBLE);
                h.timeView.setText(item.timeRange);
            }
            h.iconView.setColorFilter(item.color);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.gowidget_flipcalendar_list_item, parent,false);
            return new EventViewHolder(view);
        }
    }

    private final class EventViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView timeView;
        ImageView iconView;

        public EventViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.times);
            iconView = itemView.findViewById(R.id.mark);
        }
    }

    private final class EventItem {

        String title;
        String timeRange;
        int color;

        EventItem(String title, String timeRange, String color) {
            this.title = title;
            this.timeRange = timeRange;
            try {
                // The provider's color column is read as the decimal string of a signed ARGB int,
                // such as "-16776961"; null or non-decimal input lands in the catch.
                this.color = Integer.parseInt(color);
            } catch (Exception e) {
                e.printStackTrace();
                // fallback color when the value is not a decimal number
                this.color = 0xFFFF2222;
            }
        }
    }
}
