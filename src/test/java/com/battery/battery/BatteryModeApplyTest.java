/*
 * Drives the battery screen end to end under Robolectric. A clean with no running processes leads
 * to the mode list. An abandoned edit must leave the next mode untouched, and an edited mode is
 * applied only once the WRITE_SETTINGS app op is allowed. Permissions and system services are
 * faked through shadows before the activity opens, because the screen reads them as it runs. The
 * checks then cover system settings, the battery_pref preferences, the last broadcast, and the
 * list redrawn with the applied mode.
 */
package com.battery.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.battery.home.EditModeFragment;

@RunWith(RobolectricTestRunner.class)
public class BatteryModeApplyTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void editedModeIsAppliedToTheSettingsAndStoredOnceWriteSettingsIsAllowed() throws Exception {
        // Notification policy access and BLUETOOTH_CONNECT are granted up front, so WRITE_SETTINGS
        // is the only permission the test withholds and later allows.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED makes the write-settings check fail for this app's uid and package until
        // the mode is switched to MODE_ALLOWED further down.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        // An empty process list gives the clean nothing to stop.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        BatteryActivity activity = BatteryActivityTest.open();
        // the clean finds nothing to kill and runs to the result, whose third row lists the modes
        activity.findViewById(R.id.bt_clean).performClick();
        // idleFor advances the main looper's clock by five seconds, so steps the clean posts with
        // a delay run at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ((RecyclerView) activity.findViewById(R.id.recycle_result)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView modes = activity.findViewById(R.id.mode_list);
        // an abandoned edit of "Sleep" does not reach "Normal"
        modes.performItemClick(modes.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_mode_name)).setText("Night");
        ((CheckBox) activity.findViewById(R.id.check_option_ring)).setChecked(false);
        // Back leaves the editor without applying, which drops the typed name and the cleared ring
        // box.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        modes = activity.findViewById(R.id.mode_list);
        modes.performItemClick(modes.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof EditModeFragment);

        // Normal shows its own stored values, not the "Night" name or the unchecked ring from the
        // abandoned Sleep edit.
        assertEquals("Normal", ((EditText) activity.findViewById(R.id.et_mode_name)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.check_option_ring)).isChecked());
        ((EditText) activity.findViewById(R.id.et_mode_name)).setText("Office");
        activity.findViewById(R.id.tr_auto_disable).performClick();
        // Item 4 of the auto-disable picker is the one shown below as 80%.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(4);
        activity.findViewById(R.id.tr_mode).performClick();
        // Item 4 of the timeout picker is the one shown below as 5 minutes.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(4);
        ((CheckBox) activity.findViewById(R.id.check_option_bluetooth)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.check_option_lock)).setChecked(false);
        assertEquals("80%", ((TextView) activity.findViewById(R.id.tv_auto_disable_value)).getText().toString());
        assertEquals("5 minutes", ((TextView) activity.findViewById(R.id.tv_mode_value)).getText().toString());

        // write settings missing: its prompt, nothing applied
        activity.findViewById(R.id.bt_apply_edit).performClick();
        // The first apply only shows the write-settings prompt and stores no selected mode id, as
        // the next lines check.
        assertEquals(activity.getString(R.string.mode_write_settings_message),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        SharedPreferences prefs = context.getSharedPreferences("battery_pref", Context.MODE_PRIVATE);
        assertFalse(prefs.contains("selected_mode_id"));

        // With the app op now allowed, the same button goes on to apply the mode.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        activity.findViewById(R.id.bt_apply_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(204, Settings.System.getInt(context.getContentResolver(), "screen_brightness"));
        // 300000 ms is the chosen 5 minutes: 5 × 60 × 1000.
        assertEquals(300000, Settings.System.getInt(context.getContentResolver(), "screen_off_timeout"));
        assertEquals(0, Settings.System.getInt(context.getContentResolver(), "haptic_feedback_enabled"));
        // The stored id 2 matches the list position Normal was opened from.
        assertEquals(2, prefs.getInt("selected_mode_id", -1));
        assertEquals("Office", prefs.getString("custom_mode_name", null));
        assertTrue(prefs.getBoolean("is_bluetooth_on", false));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The most recent broadcast carries the new name.
        assertEquals("Office", broadcasts.get(broadcasts.size() - 1).getStringExtra("extra_mode_name"));
        // back on the list, the applied mode checked under its new name
        modes = activity.findViewById(R.id.mode_list);
        assertEquals("Office", ((TextView) modes.getChildAt(2).findViewById(R.id.profile_label)).getText().toString());
        // The list row for position 2 now shows the new label and is the checked one.
        assertTrue(((CheckBox) modes.getChildAt(2).findViewById(R.id.profile_check)).isChecked());
        // the mode opens again with its stored level
        modes.performItemClick(modes.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Reopening shows the 80% level read back from what apply stored.
        assertEquals("80%", ((TextView) activity.findViewById(R.id.tv_auto_disable_value)).getText().toString());
    }
}
