/*
 * Robolectric tests for the weather panel on the desktop, run against a StubServer that is started
 * before each test and stopped after it. The wallpaper colour comes from a settable static in
 * ShadowWallpaper; the contrast test sets it per case and puts black back at the end. Network
 * answers arrive on other threads, so await polls the main looper until a condition holds. search
 * drives WidgetWeatherActivity: it types a city, taps search and waits for the answer. addPanel
 * adds the panel through the long-press list, and the tests read the panel's texts and spinner
 * afterwards.
 */
package com.model.creative.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.model.creative.launcher.CellLayout;
import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;
import com.weather.widget.WidgetWeatherActivity;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherPanelTest.ShadowWallpaper.class)
public class WeatherPanelTest {
    /** The wallpaper's main colour (Robolectric's own WallpaperManager shadow fails to load on SDK 35). */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaper {
        /**
         * Static and shared by every launcher built in the test. The contrast test changes it and
         * restores black.
         */
        static int color = Color.BLACK;

        @Implementation
        protected WallpaperColors getWallpaperColors(int which) {
            // Only the primary colour is given; the secondary and tertiary colours are null.
            return new WallpaperColors(Color.valueOf(color), null, null);
        }
    }

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked once before any sleep. After that it is rechecked every 10 ms
        // with a looper idle, up to 2000 rounds (about 20 seconds), before the assertion fails.
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 2000 && !met; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    public static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The weather screen as the tap started it: the city typed, the search tapped, the answer shown. */
    public static WidgetWeatherActivity search(Intent started, String city) throws InterruptedException {
        WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.weather_city_input)).setText(city);
        screen.findViewById(R.id.weather_search).performClick();
        // Finishes once the detail text starts with the city name, for example "Paris".
        await(() -> text(screen.getWindow().getDecorView(), R.id.weather_detail).startsWith(city));
        return screen;
    }

    /**
     * Finds the entry by indexOf over the dialog's item texts. Throws AssertionError if no
     * SamsungWeatherClockView ends up on page 0.
     */
    private static SamsungWeatherClockView addPanel(Launcher launcher) {
        launcher.mWorkspace.performLongClick();
        ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        list.clickOnItem(Arrays.asList(list.getItems()).indexOf(launcher.getString(R.string.weather_title)));
        shadowOf(Looper.getMainLooper()).idle();
        CellLayout page = launcher.mWorkspace.getPageAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof SamsungWeatherClockView) {
                return (SamsungWeatherClockView) page.getChildAt(i);
            }
        }
        throw new AssertionError("no weather panel on the desktop");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePanelsTextIsWhiteOnADarkWallpaperAndDarkOnAVeryLightOneThatTheDesktopShows() {
        // A dark navy wallpaper must give white text. A near-white one must give 0xDE000000, which
        // is black at alpha 222.
        int[] wallpapers = {Color.rgb(20, 30, 60), Color.rgb(250, 245, 230)};
        int[] texts = {Color.WHITE, 0xDE000000};
        for (int i = 0; i < 2; i++) {
            ShadowWallpaper.color = wallpapers[i];
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            SamsungWeatherClockView panel = addPanel(launcher);
            assertEquals(texts[i], ((TextView) panel.findViewById(R.id.city_tv)).getCurrentTextColor());
            assertEquals(texts[i], ((TextView) panel.findViewById(R.id.detail_tv)).getCurrentTextColor());
            // the window shows the wallpaper: the host draws it behind the window, as here
            assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
            View root = launcher.getWindow().getDecorView();
            // The bitmap is filled with the wallpaper colour and the decor view is drawn over it,
            // which stands in for the host drawing the wallpaper behind the window. NATIVE
            // graphics mode makes that drawing produce real pixels.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            shot.eraseColor(wallpapers[i]);
            root.draw(new Canvas(shot));
            int[] at = new int[2];
            panel.getLocationInWindow(at);
            // Samples one pixel in from the panel's top-left corner. The text colour must contrast
            // with that pixel by more than 4.5 to 1.
            int behind = shot.getPixel(at[0] + 1, at[1] + 1);
            assertTrue(ColorUtils.calculateContrast(texts[i], behind) > 4.5);
        }
        ShadowWallpaper.color = Color.BLACK;
    }

    @Test
    public void panelChoosesACityOnTheWeatherScreenRefreshesWithASpinnerAndShowsAnUnknownCityAsAnError() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Marks the launcher window as visible to the app before the panel is added.
        launcher.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        SamsungWeatherClockView panel = addPanel(launcher);
        // A newly added panel shows the no-data and not-updated texts until a city is chosen.
        assertEquals(launcher.getString(R.string.weather_no_data), text(panel, R.id.detail_tv));
        assertEquals(launcher.getString(R.string.weather_not_updated), text(panel, R.id.update_tv));

        // No city yet: a tap on the card opens the weather screen
        panel.findViewById(R.id.weather_group_container).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WidgetWeatherActivity.class.getName(), started.getComponent().getClassName());
        WidgetWeatherActivity screen = search(started, "Paris");
        assertTrue(text(screen.getWindow().getDecorView(), R.id.weather_detail).contains("Partly Cloudy"));
        assertEquals("Paris", text(panel, R.id.city_tv));
        assertEquals("Partly Cloudy", text(panel, R.id.detail_tv));
        assertTrue(text(panel, R.id.update_tv).startsWith(launcher.getString(R.string.weather_updated)));

        // With a city, a tap on the card fetches again behind a spinner
        panel.findViewById(R.id.weather_group_container).performClick();
        assertTrue(panel.rotationAnimator.isRunning());
        // a second tap before the answer cancels the first request: its spinner stops too
        android.animation.ObjectAnimator first = panel.rotationAnimator;
        panel.findViewById(R.id.weather_group_container).performClick();
        assertFalse(first.isRunning());
        await(() -> !panel.rotationAnimator.isRunning());
        assertEquals("Partly Cloudy", text(panel, R.id.detail_tv));

        // A tap on the city opens the screen again; the service knows Tokyo, not Atlantis
        panel.findViewById(R.id.city_tv).performClick();
        search(shadowOf(launcher).getNextStartedActivity(), "Tokyo");
        assertEquals("Sunny", text(panel, R.id.detail_tv));
        // This screen is started from a plain intent rather than one the launcher started, yet the
        // panel still takes the Atlantis result.
        search(new Intent(launcher, WidgetWeatherActivity.class), "Atlantis");
        assertEquals("Atlantis", text(panel, R.id.city_tv));
        assertEquals(launcher.getString(R.string.weather_city_unknown), text(panel, R.id.detail_tv));
        panel.findViewById(R.id.weather_group_container).performClick();
        await(() -> !panel.rotationAnimator.isRunning());
        assertEquals(launcher.getString(R.string.weather_city_unknown), text(panel, R.id.detail_tv));
        // The refresh for an unknown city runs to the end: it shows the error and its task is not
        // cancelled.
        assertFalse(panel.weatherTask.isCancelled());
    }
}
