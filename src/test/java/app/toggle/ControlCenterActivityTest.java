/*
 * Drives the control center's toggle row, which is the first child of its content view, with
 * toggles reached by position: 4 is rotation lock, 1 is Bluetooth and 0 is Wi-Fi. lastBroadcast()
 * scans the intents that Robolectric recorded as broadcast and returns the last one whose action
 * is the package name plus the suffix, or null. One test walks through the three toggles in order
 * on a single activity and then runs it through pause, stop and destroy.
 */
package app.toggle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Surface;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.model.creative.switchwidget.SwitchWidgetTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Keeps overwriting with later matches, so the result is the most recent state change, not the
     * first.
     */
    private Intent lastBroadcast(String suffix) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = null;
        for (Intent intent : sent) {
            if ((context.getPackageName() + suffix).equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    @Test
    public void togglesSwitchBroadcastTheirStateOpenSettingsAndCloseTheControlCenter() {
        ActivityController<ControlCenterActivity> controller = Robolectric.buildActivity(ControlCenterActivity.class).setup();
        ControlCenterActivity center = controller.get();
        ViewGroup row = (ViewGroup) center.findViewById(android.R.id.content);
        row = (ViewGroup) row.getChildAt(0);
        ContentResolver resolver = context.getContentResolver();

        // rotation lock: off, held at the display's rotation, with the new state broadcast
        SwitchWidgetTest.allowWriteSettings(context, true);
        // The display is turned to 90°, so the locked user rotation can be told apart from the
        // default.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        row.getChildAt(4).performClick();
        // The -1 default makes the assertion fail if the setting was never written.
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(Surface.ROTATION_90, Settings.System.getInt(resolver, Settings.System.USER_ROTATION, -1));
        Intent state = lastBroadcast(".state_change");
        assertEquals("lock", state.getStringExtra("type"));
        assertEquals(0, state.getIntExtra("state", -1));

        // Bluetooth without BLUETOOTH_CONNECT: the dialog's button asks the control center for it.
        row.getChildAt(1).performClick();
        // Without BLUETOOTH_CONNECT, the Bluetooth tap shows an AlertDialog instead of switching.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idles so the button's work reaches the activity's permission request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.permission.BLUETOOTH_CONNECT",
                shadowOf(center).getLastRequestedPermission().requestedPermissions[0]);

        // A long press on Wi-Fi opens its settings and closes the control center.
        row.getChildAt(0).performLongClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(center).getNextStartedActivity().getAction());
        // The finish runs after the settings activity is started, so it is checked once the looper
        // drains.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(center.isFinishing());
        controller.pause().stop().destroy();
    }
}
