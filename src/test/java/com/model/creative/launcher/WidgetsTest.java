/*
 * Robolectric tests that drive the launcher's widget flows end to end. A long press on the
 * workspace opens a dialog whose entries add a widget. Each test then looks for the widget view
 * across the workspace pages and counts its saved rows in the launcher's content provider. Before
 * each test, 13 apps are installed and an activity is registered for the show-alarms intent, so a
 * tapped clock has something to start. Calling start() a second time builds a new Launcher over
 * the same provider, which is how persistence is checked. One test instead draws a widget card by
 * hand to check its background colours.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.GridView;
import android.widget.TextClock;
import android.widget.TextView;

import com.model.creative.widget.OSWidgetContainer;
import com.model.creative.widget.clock.ClockSettingActivity;
import com.model.creative.widget.clock.ClockView;

import app.cleanup.ClockWidgetLarge;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * The application context used by the setup, the provider queries and the broadcasts alike.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installAppsAndClock() {
        // The widget-placement tests build on this count; the out-of-space test adds nine more
        // apps on top of it.
        for (int i = 0; i < 13; i++) {
            LauncherTest.installApp("App " + i);
        }
        // An activity that matches ACTION_SHOW_ALARMS in the default category, so the intent a
        // clock tap sends resolves to it; implicit startActivity resolution only matches filters
        // that carry CATEGORY_DEFAULT.
        ComponentName clock = new ComponentName("pkg.clock", "Alarms");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(clock);
        IntentFilter filter = new IntentFilter(AlarmClock.ACTION_SHOW_ALARMS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(clock, filter);
    }

    /**
     * Each call gives a new Launcher that has been through create, start and resume, reading the
     * same stored desktop as any earlier one.
     */
    private Launcher start() {
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /** Long press on the desktop, pick the list's entry. */
    private void pick(Launcher launcher, int entry) {
        launcher.mWorkspace.performLongClick();
        // Clicks by index in the latest AlertDialog, so the long press must be what opened it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        // Runs the work the click posted, so the widget is placed before the caller searches for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks only the direct children of each page, page by page, and returns the first view of
     * the requested type, or null if no page holds one.
     */
    private <T extends View> T find(Launcher launcher, Class<T> type) {
        for (int i = 0; i < launcher.mWorkspace.getPageCount(); i++) {
            CellLayout page = launcher.mWorkspace.getPageAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                if (type.isInstance(page.getChildAt(j))) {
                    return type.cast(page.getChildAt(j));
                }
            }
        }
        return null;
    }

    private int widgetRows(int id) {
        // Counts the rows with itemType 5 and the given appWidgetId; try-with-resources closes the
        // cursor. A result of 1 means the widget is saved once, and 0 means it was never saved or
        // has been removed.
        try (Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI, null,
                "itemType=5 AND appWidgetId=?", new String[]{String.valueOf(id)}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void droppedClockAsksForAThemeThenShowsItAndATapOpensTheClockApp() throws InterruptedException {
        Launcher launcher = start();
        pick(launcher, 0);
        // Picking entry 0 starts the clock's settings screen before any widget is placed.
        Intent setting = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ClockSettingActivity.class.getName(), setting.getComponent().getClassName());

        ActivityController<ClockSettingActivity> controller = Robolectric.buildActivity(ClockSettingActivity.class, setting).setup();
        controller.windowFocusChanged(true);
        GridView grid = controller.get().findViewById(R.id.album_store_grid);
        // the themes load on a real thread: wait in real time too
        for (int i = 0; i < 500 && (grid.getAdapter() == null || grid.getAdapter().getCount() < 3); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Picks position 1; the check below expects that theme's clock to use the 24-hour format
        // HH:mm.
        controller.get().onItemClick(grid, null, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.windowFocusChanged(false);
        shadowOf(Looper.getMainLooper()).idle();

        ClockView clock = find(launcher, ClockView.class);
        assertNotNull(clock);
        // The TextClock is the first child of the clock's first child; its format shows which
        // theme was applied.
        assertEquals("HH:mm", ((TextClock) ((android.view.ViewGroup) clock.getChildAt(0)).getChildAt(0)).getFormat24Hour());
        // Exactly one row means the clock was saved once and not duplicated.
        assertEquals(1, widgetRows(8090));
        clock.performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(launcher).getNextStartedActivity().getAction());
        // A fresh launcher must rebuild the clock from its saved row.
        assertNotNull(find(start(), ClockView.class));
    }

    @Test
    public void closingTheThemeScreenBeforeItsThemesLoadReturnsToTheWidgetList() {
        Launcher launcher = start();
        pick(launcher, 0);
        // Kept so the final check can tell a newly shown list apart from this one.
        android.app.Dialog list = ShadowAlertDialog.getLatestAlertDialog();
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is captured instead of run, so the theme load can be finished after the
        // screen is gone.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<ClockSettingActivity> controller =
                Robolectric.buildActivity(ClockSettingActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        controller.windowFocusChanged(true);
        // The screen is destroyed before its load completes; only then is the first captured task
        // run.
        controller.pause().stop().destroy();
        loads.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        // A different dialog that is showing means the launcher opened the widget list again.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != list && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWidgetCardWhosePictureIsTakenAwayShowsItsColoursAgain() {
        OSWidgetContainer card = new OSWidgetContainer(context, null);
        // Both colours are the same, so any pixel of the fill has a known value.
        card.setStartColor(Color.BLUE);
        card.setEndColor(Color.BLUE);
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        card.setBackground(new BitmapDrawable(context.getResources(), red));
        // Removing the picture is the step under test; the card must paint its colours again.
        card.setBackground(null);
        // Laid out by hand to 100 by 100 because it has no window; draw needs a size.
        card.layout(0, 0, 100, 100);
        Bitmap shot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(shot));
        assertEquals(Color.BLUE, shot.getPixel(50, 50));
    }

    @Test
    public void aWidgetWithoutRoomOnAnyPageIsNotAdded() {
        // Indexes 13 to 21 add nine apps, 22 in all, so no page has room for the widget picked
        // below.
        for (int i = 13; i < 22; i++) {
            LauncherTest.installApp("App " + i);
        }
        Launcher launcher = start();
        pick(launcher, 1);
        assertEquals(context.getString(R.string.out_of_space), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No row is written for a widget that did not fit.
        assertEquals(0, widgetRows(8093));
    }

    @Test
    public void largeClockShowsTimeAndBatteryAndComesBackAndGoesOnRemove() {
        Launcher launcher = start();
        pick(launcher, 1);
        ClockWidgetLarge widget = find(launcher, ClockWidgetLarge.class);
        assertNotNull(widget);
        // Level 57 of scale 100, which the widget should show as 57%.
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        // A time tick makes the widget refresh its time and date views.
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // The view with id hour12 is expected to hold the battery text.
        assertEquals("57%", ((TextView) widget.findViewById(R.id.hour12)).getText().toString());
        // Only the shapes are checked, two digits and a day name, since the real time varies.
        assertTrue(((TextView) widget.findViewById(R.id.minute_tens)).getText().toString().matches("\\d\\d"));
        assertTrue(((TextView) widget.findViewById(R.id.upperLineOfDate)).getText().toString().endsWith("day"));
        widget.findViewById(R.id.clock).performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(launcher).getNextStartedActivity().getAction());
        assertEquals(1, widgetRows(8093));

        // A new launcher must rebuild the large clock from its saved row.
        Launcher again = start();
        ClockWidgetLarge back = find(again, ClockWidgetLarge.class);
        assertNotNull(back);
        // The long press opens a popup, and clicking its content view removes the widget along
        // with its row.
        back.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, widgetRows(8093));
    }
}
