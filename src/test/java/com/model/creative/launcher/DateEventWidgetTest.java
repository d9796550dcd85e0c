/*
 * Tests the launcher's date widget against an in-memory calendar provider registered under
 * CalendarContract.AUTHORITY. Each test inserts events, starts the launcher with its window made
 * visible, and adds the widget through the desktop long-press list. It then reads the rows back
 * after forcing a layout of the event list. The default zone is New York during each test and
 * restored afterwards, so the all-day case falls across a day boundary. One test covers today's
 * one-off, all-day and weekly events and the tap that opens a calendar app; the other covers the
 * permission request and the load after a grant.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cleanup.DateEventWidget;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DateEventWidgetTest {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, since Sunday is 1 and Saturday is 7.
     */
    private static final String[] BYDAY = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
    /**
     * Captured when the test instance is made, before setUp replaces the default, so restoreZone
     * can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private FakeCalendar calendar;

    /** The calendar provider's Events table, answering the widget's own selection. */
    public static class FakeCalendar extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so events live only as long as this
            // provider instance.
            db = SQLiteDatabase.create(null);
            // The columns carry the Events names the widget asks for, so its projection and
            // selection run unchanged against this table.
            db.execSQL("CREATE TABLE events(title TEXT, calendar_color TEXT, dtstart INTEGER, dtend INTEGER,"
                    + " rrule TEXT, duration TEXT, allDay INTEGER, eventTimezone TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored. Every query goes to the one table, with projection, selection,
            // arguments and sort order passed straight through.
            return db.query("events", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the uri it was given rather than one for the new row; the tests never read
            // it.
            db.insert("events", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // West of UTC, an all-day event (UTC midnight) starts before the local day does
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // Registers the fake under the calendar authority, so queries on CalendarContract URIs
        // reach it.
        calendar = Robolectric.setupContentProvider(FakeCalendar.class, CalendarContract.AUTHORITY);
        ComponentName app = new ComponentName("pkg.calendar", "Month");
        // A calendar activity with an APP_CALENDAR main filter gives the widget's tap something to
        // resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_APP_CALENDAR);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Inserts one Events row. end is a Long so it can be null for recurring rows, which give a
     * duration instead.
     */
    private void event(String title, long start, Long end, String rrule, String duration, boolean allDay) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("calendar_color", "-16776961");
        v.put("dtstart", start);
        v.put("dtend", end);
        v.put("rrule", rrule);
        v.put("duration", duration);
        v.put("allDay", allDay ? 1 : 0);
        // All-day rows are stored in UTC and timed rows in New York, matching setUp.
        v.put("eventTimezone", allDay ? "UTC" : "America/New_York");
        calendar.insert(CalendarContract.Events.CONTENT_URI, v);
    }

    private static long today(int hour, int minute) {
        return daysAgo(0, hour, minute);
    }

    /**
     * Works in local time in the default zone: days back from today, at hour:minute, with seconds
     * and millis zeroed. daysAgo(21, 7, 30) is 7:30 AM three weeks ago, which is the same weekday
     * as today.
     */
    private static long daysAgo(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The launcher, its window shown as the window manager shows it (Robolectric leaves it GONE). */
    private static Launcher start() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Tells the view root the app is visible, then idles so the work that triggers runs.
        launcher.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /** Long press on the desktop, pick the date widget from the list. */
    private DateEventWidget addWidget(Launcher launcher) {
        // Long press opens the add list, and the widget's entry is found by its title string
        // rather than a fixed index.
        launcher.mWorkspace.performLongClick();
        ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        list.clickOnItem(Arrays.asList(list.getItems()).indexOf(launcher.getString(R.string.go_calendar_title)));
        shadowOf(Looper.getMainLooper()).idle();
        // Only page 0 is searched; a widget placed anywhere else ends in the AssertionError below.
        CellLayout page = launcher.mWorkspace.getPageAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof DateEventWidget) {
                return (DateEventWidget) page.getChildAt(i);
            }
        }
        throw new AssertionError("no date widget on the desktop");
    }

    private static String shown(DateEventWidget widget, int row, int id) {
        RecyclerView list = widget.findViewById(R.id.event_list);
        // A 400 by 400 measure and layout makes the RecyclerView bind its rows so getChildAt can
        // reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        TextView text = list.getChildAt(row).findViewById(id);
        // Hidden fields read as null, which is how an all-day row's missing times are checked.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
    }

    @Test
    public void showsTodaysOneOffAndRecurringEventsInStartOrderAndATapOpensTheCalendar() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        Calendar now = Calendar.getInstance();
        // weekday is today's BYDAY code and tomorrow is the next one; % 7 wraps Saturday (7) to
        // index 0, SU. On a Wednesday (4) they are WE and TH.
        String weekday = BYDAY[now.get(Calendar.DAY_OF_WEEK) - 1];
        String tomorrow = BYDAY[now.get(Calendar.DAY_OF_WEEK) % 7];
        long weeksAgo = daysAgo(21, 7, 30);
        // Starts one second before Standup, and the list below has no row for it.
        event("Broken", weeksAgo - 1000, null, "FREQ=FORTNIGHTLY", "PT1H", false);
        // Standup repeats weekly on today's weekday from three weeks back, so it falls today at
        // 7:30 for 15 minutes.
        event("Standup", weeksAgo, null, "FREQ=WEEKLY;BYDAY=" + weekday, "PT15M", false);
        // Gym repeats on tomorrow's weekday and is not among today's rows.
        event("Gym", weeksAgo, null, "FREQ=WEEKLY;BYDAY=" + tomorrow, "PT1H", false);
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // clear() zeroes every field, so the next set gives UTC midnight at the start of today's
        // date.
        utc.clear();
        utc.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
        // In New York that midnight is 7 or 8 PM of the previous local day (UTC-5 or UTC-4), yet
        // the widget still lists Holiday among today's rows.
        event("Holiday", utc.getTimeInMillis(), utc.getTimeInMillis() + 24 * 3600 * 1000, null, null, true);
        event("Dentist", today(10, 0), today(11, 0), null, null, false);
        // Tomorrow is Dentist moved on by 24 × 3600 × 1000 = 86,400,000 ms.
        event("Tomorrow", today(10, 0) + 24 * 3600 * 1000, today(11, 0) + 24 * 3600 * 1000, null, null, false);

        Launcher launcher = start();
        DateEventWidget widget = addWidget(launcher);

        assertEquals(String.valueOf(now.get(Calendar.DATE)), ((TextView) widget.findViewById(R.id.date)).getText().toString());
        assertEquals(new java.text.SimpleDateFormat("EEEE", java.util.Locale.ENGLISH).format(now.getTime()).toUpperCase(),
                ((TextView) widget.findViewById(R.id.week_day)).getText().toString());
        // Two rows, Holiday and Standup, as the next checks read them.
        assertEquals(2, ((RecyclerView) widget.findViewById(R.id.event_list)).getAdapter().getItemCount());
        assertEquals("Holiday", shown(widget, 0, R.id.title));
        // An all-day row hides its times field.
        assertNull(shown(widget, 0, R.id.times));
        assertEquals("Standup", shown(widget, 1, R.id.title));
        // 7:30 plus the PT15M duration gives the 7:45 end.
        assertEquals("7:30 AM - 7:45 AM", shown(widget, 1, R.id.times));

        widget.findViewById(R.id.calendar_container).performClick();
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        // The tap opens the calendar app registered in setUp.
        assertTrue(opened.hasCategory(Intent.CATEGORY_APP_CALENDAR));
    }

    @Test
    public void withoutPermissionATapAsksWith3002AndTheGrantLoadsTheEvents() {
        // Inserted before the launcher starts, while READ_CALENDAR is not granted.
        event("Lunch", today(12, 0), today(13, 0), null, null, false);
        Launcher launcher = start();
        DateEventWidget widget = addWidget(launcher);
        // Without the permission, the widget shows its permission notice.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.permission_needed).getVisibility());

        widget.findViewById(R.id.calendar_container).performClick();
        // The tap asks for the permission with request code 3002, and the launcher keeps the
        // widget as the view waiting for the answer.
        assertEquals(3002, shadowOf(launcher).getLastRequestedPermission().requestCode);
        assertSame(widget, launcher.mPermissionReqBaseView);
        // Robolectric records the request as a started ACTION_REQUEST_PERMISSIONS activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(launcher).getNextStartedActivity().getAction());

        // The grant comes before the result is delivered, so the widget's reload finds the
        // permission in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        launcher.onRequestPermissionsResult(3002, new String[]{Manifest.permission.READ_CALENDAR},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The notice view is gone from the hierarchy, not just hidden.
        assertNull(widget.findViewById(R.id.permission_needed));
        assertEquals("Lunch", shown(widget, 0, R.id.title));
        // The 12:00 to 13:00 event is shown in 12-hour form.
        assertEquals("12:00 PM - 1:00 PM", shown(widget, 0, R.id.times));
    }
}
