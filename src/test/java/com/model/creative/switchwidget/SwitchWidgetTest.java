/*
 * Robolectric tests that drop the switch widget onto the first desktop page of a freshly built
 * launcher, then drive its tiles, its grid editor and the editor's ring-volume slider. The tests
 * check system settings, icon resource ids and the intents the code starts. dropWidget reuses
 * BoostWidgetTest's pick and find helpers. openEditor taps the widget's edit control and builds
 * SettingSwitchActivity from the exact intent the launcher started. touch feeds raw motion events
 * so drags can be replayed. Before a tap that writes system settings, the WRITE_SETTINGS app-op is
 * set through the shadowed AppOpsManager.
 */
package com.model.creative.switchwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.WallpaperManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;
import com.model.creative.switchwidget.util.RingtoneSeekBar;
import com.model.creative.widget.BoostWidgetTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import permission.SwitchWidgetHostView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SwitchWidgetTest.ShadowNoWallpaper.class)
public class SwitchWidgetTest {
    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names an API 36 class and fails to load on
     * SDK 35; this one stands in for it, with no wallpaper to read.
     */
    @Implements(WallpaperManager.class)
    public static class ShadowNoWallpaper {
        @Implementation
        protected Drawable getDrawable() {
            return null;
        }
    }

    /**
     * The test application's context; resolver seeds and reads back the Settings.System values the
     * tiles change.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    /**
     * Public and static so other tests can grant or deny the same app-op. It is set for this
     * process's uid and package: MODE_ALLOWED when allowed is true, MODE_ERRORED otherwise. With
     * MODE_ERRORED, the first test shows a tile tap opening the manage-write-settings screen
     * instead of writing.
     */
    public static void allowWriteSettings(Context context, boolean allowed) {
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Each call builds a new Launcher. It picks the switch widget by its title in the long-press
     * list and returns the first SwitchWidgetHostView on page 0, or null if none is there.
     */
    private SwitchWidgetHostView dropWidget() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        BoostWidgetTest.pick(launcher, R.string.switch_widget_title);
        // Runs the tasks the pick queued on the main looper before the page is searched.
        shadowOf(Looper.getMainLooper()).idle();
        return BoostWidgetTest.find(launcher, SwitchWidgetHostView.class);
    }

    /**
     * Returns the resource id the view's drawable was created from, read through the drawable's
     * shadow. The view must be an ImageView, or the cast throws.
     */
    private static int iconOf(View view) {
        return shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * The click must make the launcher start SettingSwitchActivity. The editor is built from that
     * same intent so it carries whatever extras the widget put in it. setup runs create, start and
     * resume; visible attaches the window so the views get laid out and have real bounds for touch
     * coordinates.
     */
    private ActivityController<SettingSwitchActivity> openEditor(SwitchWidgetHostView widget) {
        widget.findViewById(R.id.switch_widget_edit).performClick();
        Intent intent = shadowOf((Launcher) widget.getContext()).getNextStartedActivity();
        assertEquals(SettingSwitchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingSwitchActivity.class, intent).setup().visible();
    }

    /**
     * Event and down time are both now and metaState is 0. x and y are relative to the view. The
     * event is recycled after dispatch because obtain takes it from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theListedWidgetShowsFourSwitchesATapTogglesOneAndItIsBackAfterARestart() {
        // A fresh drop shows the default slots. Slot 1 is wifi on, slot 2 bluetooth off, slot 3
        // rotation on.
        SwitchWidgetHostView widget = dropWidget();
        Launcher launcher = (Launcher) widget.getContext();
        assertEquals(R.drawable.toggle_wifi_on, iconOf(widget.findViewById(R.id.switch_widget_1)));
        assertEquals(R.drawable.switch_bluetooth_off, iconOf(widget.findViewById(R.id.switch_widget_2)));
        assertEquals(R.drawable.toggle_rotation_on, iconOf(widget.findViewById(R.id.switch_widget_3)));

        // A new user has not let the launcher write settings: the tap asks for it.
        allowWriteSettings(context, false);
        widget.findViewById(R.id.switch_widget_3).performClick();
        // While access is denied, the tap's started activity carries the manage-write-settings
        // action.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        allowWriteSettings(context, true);
        widget.findViewById(R.id.switch_widget_3).performClick();
        // The default of -1 tells an unset value apart from the 0 the tap must write.
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(R.drawable.toggle_rotation_off, iconOf(widget.findViewById(R.id.switch_widget_3)));

        // This second launcher is not given a pick, so find only succeeds if the widget was
        // restored from storage with its rotation-off state.
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        SwitchWidgetHostView again = BoostWidgetTest.find(restarted, SwitchWidgetHostView.class);
        assertEquals(R.drawable.toggle_rotation_off, iconOf(again.findViewById(R.id.switch_widget_3)));
    }

    @Test
    public void draggingATileReordersTheGridSavesTheOrderAndRebuildsTheWidget() {
        // The editor grid holds 8 tiles. The drag goes from the centre of tile 0 to the centre of
        // tile 2, along the shared vertical centre of tile 0. An intermediate move of 40 pixels
        // comes first.
        SwitchWidgetHostView widget = dropWidget();
        ActivityController<SettingSwitchActivity> editor = openEditor(widget);
        ViewGroup grid = editor.get().findViewById(R.id.switch_grid);
        assertEquals(8, grid.getChildCount());
        View first = grid.getChildAt(0);
        View third = grid.getChildAt(2);
        // For example, if tile 0 spans x 0..100 and tile 2 spans 200..300, fromX is 50, the first
        // move reaches 90 and toX is 250.
        float y = first.getTop() + first.getHeight() / 2f;
        float fromX = first.getLeft() + first.getWidth() / 2f;
        float toX = third.getLeft() + third.getWidth() / 2f;
        touch(grid, MotionEvent.ACTION_DOWN, fromX, y);
        touch(grid, MotionEvent.ACTION_MOVE, fromX + 40, y);
        touch(grid, MotionEvent.ACTION_MOVE, toX, y);
        touch(grid, MotionEvent.ACTION_UP, toX, y);
        // Tiles 0 and 2 swap places. Tile 1 stays where it is, which matches the saved order
        // rotation;bluetooth;wifi.
        assertEquals(third, grid.getChildAt(0));
        assertEquals(first, grid.getChildAt(2));

        // The order is saved on pause. idle runs the queued main-thread work so the widget is
        // rebuilt before its icons are read.
        editor.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // The preference key is built from the widget item's id: id 5 gives "switch_widget_5". The
        // stored value lists tile names separated by semicolons.
        String key = "switch_widget_" + ((com.model.creative.launcher.ItemInfo) widget.getTag()).id;
        assertTrue(com.model.creative.launcher.Utilities.getPrefs(context).getString(key, "")
                .startsWith("rotation;bluetooth;wifi;brightness;"));
        // After the rebuild, the widget's slot 1 shows rotation and slot 3 shows wifi, following
        // the saved order.
        assertEquals(R.drawable.toggle_rotation_on, iconOf(widget.findViewById(R.id.switch_widget_1)));
        assertEquals(R.drawable.toggle_wifi_on, iconOf(widget.findViewById(R.id.switch_widget_3)));
        editor.stop().destroy();
    }

    @Test
    public void anEditorStartedWithoutAWidgetIdClosesWithoutACrash() {
        // Built with no intent and no widget id. Tearing it down must not throw, and the activity
        // must end up destroyed.
        ActivityController<SettingSwitchActivity> editor = Robolectric.buildActivity(SettingSwitchActivity.class).setup();
        editor.pause().stop().destroy();
        assertTrue(editor.get().isDestroyed());
    }

    @Test
    public void theRingSliderSetsTheRingVolumeFollowsOutsideChangesAndAsksForDndAccess() {
        // The slider is the SeekBar inside the RingtoneSeekBar view.
        ActivityController<SettingSwitchActivity> editor = openEditor(dropWidget());
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        SeekBar slider = ((RingtoneSeekBar) editor.get().findViewById(R.id.ring_seekbar)).findViewById(R.id.seekbar);
        // Drags run between the centre and width - 1, the last pixel inside the bar, always at
        // mid-height.
        float y = slider.getHeight() / 2f;

        // Without DND access a drag opens its settings and leaves the volume alone.
        int before = audio.getStreamVolume(AudioManager.STREAM_RING);
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, y);
        touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth() - 1, y);
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth() - 1, y);
        // Without notification-policy access, the drag only opens that access screen.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS,
                shadowOf(editor.get()).getNextStartedActivity().getAction());
        assertEquals(before, audio.getStreamVolume(AudioManager.STREAM_RING));

        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() - 1, y);
        touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth() / 2f, y);
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth() / 2f, y);
        // Once access is granted, a drag from the right edge to the middle leaves progress
        // strictly between 0 and max. The ring stream volume then equals the progress, so the
        // slider maps one-to-one to volume steps.
        assertTrue(slider.getProgress() > 0 && slider.getProgress() < slider.getMax());
        assertEquals(slider.getProgress(), audio.getStreamVolume(AudioManager.STREAM_RING));

        // An outside change sets volume 2 with no flags. The ringer broadcast, delivered by idle,
        // must make the slider show 2.
        audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
        context.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, slider.getProgress());
        editor.pause().stop().destroy();
    }

    @Test
    public void tilesDoWhatTheirCodeSaysAndBluetoothAsksForItsPermissionFirst() {
        // Tiles are addressed by grid index: 1 bluetooth, 3 brightness, 5 mobile data, 6 sync, 7
        // location.
        ActivityController<SettingSwitchActivity> editor = openEditor(dropWidget());
        ViewGroup grid = editor.get().findViewById(R.id.switch_grid);
        allowWriteSettings(context, true);

        // brightness: low (64, manual) steps to medium
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 64);
        grid.getChildAt(3).findViewById(R.id.switch_item_icon).performClick();
        // One tap steps low (64 in manual mode) to medium (128).
        assertEquals(128, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        // high, then automatic: the editor's window follows the system again instead of going dark
        grid.getChildAt(3).findViewById(R.id.switch_item_icon).performClick();
        grid.getChildAt(3).findViewById(R.id.switch_item_icon).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // A delta of 0 makes the float compare exact. BRIGHTNESS_OVERRIDE_NONE hands the window
        // back to the system level.
        assertEquals(android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                editor.get().getWindow().getAttributes().screenBrightness, 0f);

        // The starting value is read first, so the check holds whichever way master sync starts.
        boolean sync = ContentResolver.getMasterSyncAutomatically();
        grid.getChildAt(6).findViewById(R.id.switch_item_icon).performClick();
        assertEquals(!sync, ContentResolver.getMasterSyncAutomatically());

        // mobile data: no hidden switch on this platform, so the roaming settings open
        grid.getChildAt(5).findViewById(R.id.switch_item_icon).performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(editor.get()).getNextStartedActivity().getAction());
        grid.getChildAt(7).findViewById(R.id.switch_item_icon).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(editor.get()).getNextStartedActivity().getAction());

        // Bluetooth without BLUETOOTH_CONNECT: a dialog asks for it, and Bluetooth stays off.
        View bluetooth = grid.getChildAt(1).findViewById(R.id.switch_item_icon);
        bluetooth.performClick();
        // The latest dialog is the one this tap showed. It is cast to the appcompat AlertDialog to
        // reach its positive button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs queued work so the permission request is recorded before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.permission.BLUETOOTH_CONNECT",
                shadowOf(editor.get()).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(false, BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Once the app holds the permission, the next tap skips the dialog and enables the
        // adapter.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        bluetooth.performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        editor.pause().stop().destroy();
    }
}
