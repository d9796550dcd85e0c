/*
 * Robolectric tests for three sidebar pages: the world clock, the calendar and the weather page.
 * Each page is added to the launcher's content view by show() and checked after the main looper
 * drains. Every test runs in UTC against its own stub server, and tearDown stops the server and
 * puts the saved default time zone back. The clock test registers an alarms activity before it
 * taps the page. The calendar test checks a permission round trip with request code 3002. The
 * weather test runs a city search through the weather screen that the page opens, then reads the
 * page's fields.
 */
package app.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.AlarmClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;
import com.model.creative.widget.WeatherPanelTest;
import com.weather.widget.WidgetWeatherActivity;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** Native graphics: the weather page fits its texts by measuring them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SidebarPagesTest {
    /**
     * Captured when JUnit builds the test instance, which happens before setUp replaces the
     * default zone, so tearDown can restore the host's zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private StubServer server;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        // Pins the default zone for the whole test, so pages that read it show the same values on
        // any host.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // One stub server per test, started before the launcher exists and stopped in tearDown.
        server = StubServer.start(RuntimeEnvironment.getApplication());
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Marks the launcher's window as visible to the app, as a shown activity's window would
        // be.
        launcher.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
    }

    @After
    public void tearDown() {
        server.stop();
        TimeZone.setDefault(zone);
    }

    /**
     * Adds the page to the launcher's content view, 720 px wide with a wrap-content height. It
     * then idles the main looper so posted layout and setup run before any assertion. The same
     * page is returned, typed, so a test can build and show it in one expression.
     */
    private <T extends View> T show(T page) {
        ((ViewGroup) launcher.findViewById(android.R.id.content)).addView(page, 720, ViewGroup.LayoutParams.WRAP_CONTENT);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void worldClockShowsFourOffsetsAndATapOpensTheClockApp() {
        // A fake clock app with a DEFAULT-category filter for ACTION_SHOW_ALARMS, so resolving
        // that action finds an activity when the page is tapped.
        ComponentName clockApp = new ComponentName("pkg.clock", "Alarms");
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(clockApp);
        IntentFilter filter = new IntentFilter(AlarmClock.ACTION_SHOW_ALARMS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(clockApp, filter);
        ClockWidget clock = show(new ClockWidget(launcher));

        assertEquals("-7Hour", clock.binding.iosClockOffsetTv1.getText().toString());
        assertEquals("+9Hour", clock.binding.iosClockOffsetTv2.getText().toString());
        assertEquals("+10Hour", clock.binding.iosClockOffsetTv3.getText().toString());
        assertEquals("+2Hour", clock.binding.iosClockOffsetTv4.getText().toString());
        // The page reports itself as running once it is attached and the looper has drained.
        assertTrue(clock.running);
        clock.performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    /**
     * Takes the day grid from a fixed path: the calendar's first child, then that view's first
     * child, then its second child. The grid is measured exactly 700 px wide with an unspecified
     * height, so it lays out every row and not just the rows that fit. The first cell whose text
     * equals the label is returned. When no cell matches, it fails with an AssertionError.
     */
    private static TextView cell(CalendarWidgetView calendar, String label) {
        RecyclerView grid = (RecyclerView) ((ViewGroup) ((ViewGroup) ((ViewGroup) calendar.getChildAt(0)).getChildAt(0))).getChildAt(1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 700, grid.getMeasuredHeight());
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = (TextView) grid.getChildAt(i);
            if (cell.getText().toString().equals(label)) {
                return cell;
            }
        }
        throw new AssertionError("no day " + label);
    }

    @Test
    public void calendarDayTapAsksFor3002ThenSelectsTheDay() {
        CalendarWidgetView calendar = show(new CalendarWidgetView(launcher));
        calendar.refreshChildren();
        // Chooses a day that is not today: 15, or 16 when today is the 15th. This makes the tap a
        // real change of selection.
        int other = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 15 ? 16 : 15;

        // Before READ_CALENDAR is granted, the tap only requests it, with code 3002, and the
        // launcher keeps this calendar as the view that asked.
        cell(calendar, String.valueOf(other)).performClick();
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(3002, shadowOf(launcher).getLastRequestedPermission().requestCode);
        assertSame(calendar, launcher.mPermissionReqBaseView);

        // The grant is made before the result is delivered, so a permission check inside the
        // result handling sees it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        launcher.onRequestPermissionsResult(3002, new String[]{Manifest.permission.READ_CALENDAR}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Delivering the result clears the launcher's reference to the view that asked.
        assertNull(launcher.mPermissionReqBaseView);
        // Looked up again because cell() measures and lays out the grid on each call.
        cell(calendar, String.valueOf(other)).performClick();
        assertEquals(other, calendar.selectedDay);
        assertTrue(cell(calendar, String.valueOf(other)).isSelected());
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, other);
        // The header is the first child of the same inner group that holds the grid; its text ends
        // with a space and the selected day number.
        String shown = ((TextView) ((ViewGroup) ((ViewGroup) calendar.getChildAt(0)).getChildAt(0)).getChildAt(0)).getText().toString();
        assertTrue(shown, shown.endsWith(" " + other));
    }

    @Test
    public void weatherPageShowsTheSavedCityWithHourlySlotsAndATapOpensTheWeatherScreen() throws Exception {
        WeatherWidget weather = show(new WeatherWidget(launcher));
        // Before any city has been searched, the city label shows the no_weather_data string.
        assertEquals(launcher.getString(R.string.no_weather_data), weather.cityName.getText().toString());

        // The tap goes to the page's first child, which starts WidgetWeatherActivity.
        weather.getChildAt(0).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WidgetWeatherActivity.class.getName(), started.getComponent().getClassName());
        // Runs the Oslo search against the intent of the started weather screen, then idles so the
        // page picks up the saved result.
        WeatherPanelTest.search(started, "Oslo");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Oslo", weather.cityName.getText().toString());
        assertEquals("Light Snow Showers", weather.description.getText().toString());
        assertEquals("39\u00b0/28\u00b0", weather.highLowTemp.getText().toString());
        // Each hourly slot's temperature, with the degree sign removed, must lie inside the
        // high/low range, 28 to 39 inclusive.
        for (WeatherWidget.HourSlot slot : weather.hourSlots) {
            int temp = Integer.parseInt(slot.tempView.getText().toString().replace("\u00b0", ""));
            assertTrue(temp >= 28 && temp <= 39);
        }
    }
}
