/*
 * Robolectric tests of the battery screen, opened the way the launcher opens it. Cleaning kills
 * the apps listed as running and shows a ResultFragment with the minutes gained, while a second
 * clean within the same minute only shows a toast. Result rows open storage, battery usage and the
 * mode list. Applying a mode prompts for write-settings, then Do Not Disturb, then Bluetooth
 * access, one at a time. The junk scan adds up the sizes of selected files, and cleaning deletes
 * them. running() installs the packages and replaces ActivityManager's process list; clean() waits
 * until the result card fragment is added.
 */
package com.battery.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.appinfo.JunkListAdapter;
import app.battery.home.CacheScanView;
import app.battery.home.ModeListFragment;
import app.battery.home.ResultFragment;
import app.settings.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class BatteryActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    /** Installed apps that run now, as ActivityManager lists them. */
    private void running(String... packages) {
        // Process ids are numbered from 100 in list order, so each listed app gets its own id.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pkg : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(context.getPackageManager()).installPackage(info);
            processes.add(new ActivityManager.RunningAppProcessInfo(pkg, 100 + processes.size(), new String[]{pkg}));
        }
        // Replaces the whole list, so a later call can add or drop apps.
        shadowOf(am).setProcesses(processes);
    }

    /** The launcher opens the battery screen, as for the toolbox's "battery" item. */
    static BatteryActivity open() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The activity is built from the intent the launcher actually started, so it receives
        // whatever the launcher put on that intent.
        launcher.startActivity(new Intent(launcher, BatteryActivity.class));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(BatteryActivity.class, started).setup().get();
    }

    /** Taps Clean and lets the progress run (40 ms a step) while the loader and kill threads work. */
    private static void clean(BatteryActivity activity) throws InterruptedException {
        activity.findViewById(R.id.bt_clean).performClick();
        // Up to 400 rounds of a 5 ms real sleep and 40 ms of looper time. This gives worker
        // threads time to run while the progress steps advance, and the loop stops once the
        // "card_fragment" tag exists.
        for (int i = 0; i < 400 && activity.getSupportFragmentManager().findFragmentByTag("card_fragment") == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        }
        // Drains whatever was posted after the card appeared.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(BatteryActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_container);
    }

    @Test
    public void cleanKillsTheRunningAppsShowsTheGainAndSkipsASecondCleanInTheSameMinute() throws Exception {
        // both cleans fall in one minute
        while (System.currentTimeMillis() / 1000 % 60 > 45) {
            // Waits in half-second steps until the clock is at or before second 45 of the minute,
            // leaving at least 14 seconds for both cleans.
            Thread.sleep(500);
        }
        running("pkg.mail", "pkg.game");
        BatteryActivity activity = open();
        clean(activity);

        assertTrue(shown(activity) instanceof ResultFragment);
        // The shadow keeps the last package passed to killBackgroundProcesses; pkg.game is listed
        // last.
        assertEquals("pkg.game", shadowOf(am).getBackgroundPackage());
        assertEquals("Battery life advanced 2 minutes", ((TextView) activity.findViewById(R.id.main_text)).getText().toString());
        assertEquals("Result", activity.getTitle().toString());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back from the result restores the "Battery" title.
        assertEquals("Battery", activity.getTitle().toString());
        running("pkg.mail", "pkg.game", "pkg.music");
        clean(activity);
        assertEquals(activity.getString(R.string.no_cache_cleared), ShadowToast.getTextOfLatestToast());
        // Unchanged after a third app was added, so the second clean killed nothing.
        assertEquals("pkg.game", shadowOf(am).getBackgroundPackage());
    }

    /** The system stops each app that the clean kills. */
    @Implements(ActivityManager.class)
    public static class StoppingActivityManager extends ShadowActivityManager {
        /**
         * Drops the killed package from the process list, so later reads of running apps no longer
         * see it.
         */
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            List<ActivityManager.RunningAppProcessInfo> left = new ArrayList<>(getRunningAppProcesses());
            left.removeIf(process -> process.processName.equals(packageName));
            setProcesses(left);
        }
    }

    @Test
    @Config(shadows = StoppingActivityManager.class)
    public void aCleanThatStopsEveryAppShowsTheGain() throws Exception {
        // A sticky battery broadcast at 52 of 100, sent before the screen opens, so the clean can
        // read the level.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 52).putExtra(BatteryManager.EXTRA_SCALE, 100));
        running("pkg.mail", "pkg.game", "pkg.music");
        BatteryActivity activity = open();
        clean(activity);
        // With every app stopped and the level set, the gain is 22 minutes, against 2 minutes in
        // the test where the shadow does not stop apps.
        assertEquals("Battery life advanced 22 minutes", ((TextView) activity.findViewById(R.id.main_text)).getText().toString());
    }

    @Test
    public void resultRowsOpenStorageBatteryUsageAndTheModeListWithTheCurrentModeChecked() throws Exception {
        // Mode id 2 with a custom name, so the third row is the checked one and carries that name.
        context.getSharedPreferences("battery_pref", Context.MODE_PRIVATE).edit()
                .putInt("selected_mode_id", 2).putString("custom_mode_name", "Office").commit();
        running("pkg.mail");
        BatteryActivity activity = open();
        clean(activity);
        RecyclerView rows = activity.findViewById(R.id.recycle_result);

        rows.getChildAt(0).performClick();
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        rows.getChildAt(1).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(activity).getNextStartedActivity().getAction());
        rows.getChildAt(2).performClick();
        // The mode list comes in through a fragment transaction, which runs when the looper idles.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shown(activity) instanceof ModeListFragment);
        assertEquals("Battery modes", activity.getTitle().toString());
        ListView list = activity.findViewById(R.id.mode_list);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            CheckBox check = list.getChildAt(i).findViewById(R.id.profile_check);
            // Only the saved mode, index 2, is checked.
            assertEquals(i == 2, check.isChecked());
        }
        assertEquals("Office", ((TextView) list.getChildAt(2).findViewById(R.id.profile_label)).getText().toString());
    }

    @Test
    public void applyingAModeAsksForOneMissingPermissionAtATime() {
        BatteryActivity activity = open();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both missing, so the first prompt has to pick between them.
        shadowOf(nm).setNotificationPolicyAccessGranted(false);
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);

        // Write-settings is asked for first; its positive button opens the write-settings screen.
        assertTrue(PermissionHelper.showPermissionPromptIfNeeded(activity));
        AlertDialog writeSettings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.mode_write_settings_message), shadowOf(writeSettings).getMessage().toString());
        writeSettings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(PermissionHelper.showPermissionPromptIfNeeded(activity));
        // With write-settings allowed, the next prompt is Do Not Disturb.
        assertEquals(activity.getString(R.string.mode_dnd_message), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        assertTrue(PermissionHelper.showPermissionPromptIfNeeded(activity));
        assertEquals(activity.getString(R.string.mode_bluetooth_message), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // Once every permission is held, no prompt is shown; the reset makes the null check mean
        // "no new dialog".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        ShadowDialog.reset();
        assertFalse(PermissionHelper.showPermissionPromptIfNeeded(activity));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /**
     * Writes the given number of zero bytes, so each file's size is exact.
     */
    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void junkScanDialogsSelectFilesAndAddTheirSizes() throws Exception {
        // 100 and 300 bytes in the app cache, 1000 in the external cache.
        write(new File(context.getCacheDir(), "a.tmp"), 100);
        write(new File(context.getCacheDir(), "thumbs/b.jpg"), 300);
        write(new File(context.getExternalCacheDir(), "c.log"), 1000);
        BatteryActivity activity = open();
        ExpandableListView list = (ExpandableListView) ((CacheScanView) activity.findViewById(R.id.cache_scan)).getChildAt(1);
        JunkListAdapter adapter = (JunkListAdapter) list.getExpandableListAdapter();
        assertEquals("Other cache", ((CacheScanView.Group) adapter.getGroup(0)).name);
        // Group 1 sums the app cache files: 100 + 300 = 400.
        assertEquals(400, ((CacheScanView.Group) adapter.getGroup(1)).size);

        // the smaller file of the app cache, one dialog for it
        adapter.getChildView(1, 1, false, null, list).performClick();
        // The confirmation names a.tmp, the 100-byte file.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Select a.tmp for cleaning?", ((TextView) dialog.findViewById(R.id.confirm_message)).getText().toString());
        dialog.findViewById(R.id.confirm_positive).performClick();
        // selectedSize is static, so it is shared with every CacheScanView and carries over
        // between steps.
        assertEquals(100, CacheScanView.selectedSize);

        // all of the other cache, through its group's check
        adapter.getGroupView(0, false, null, list).findViewById(R.id.junk_check).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
        // 100 + the 1000-byte external file = 1100.
        assertEquals(1100, CacheScanView.selectedSize);
        assertTrue(((CheckBox) adapter.getGroupView(0, false, null, list).findViewById(R.id.junk_check)).isChecked());
        // unchecking the group deselects its file and takes its size off; checking it again
        adapter.getGroupView(0, false, null, list).findViewById(R.id.junk_check).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
        // 1100 − 1000 = 100.
        assertEquals(100, CacheScanView.selectedSize);
        assertFalse(((CheckBox) adapter.getGroupView(0, false, null, list).findViewById(R.id.junk_check)).isChecked());
        adapter.getGroupView(0, false, null, list).findViewById(R.id.junk_check).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();

        // A real wait followed by a drain, so the delayed label update lands; 1100 bytes show as
        // "1.1K".
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Selected: 1.1K", ((TextView) ((CacheScanView) activity.findViewById(R.id.cache_scan)).getChildAt(0)).getText().toString());

        // Clean junk deletes the selected files and scans again
        ((CacheScanView) activity.findViewById(R.id.cache_scan)).getChildAt(2).performClick();
        // The selected files are deleted, while the unselected thumbs folder stays.
        assertFalse(new File(context.getCacheDir(), "a.tmp").exists());
        assertFalse(new File(context.getExternalCacheDir(), "c.log").exists());
        adapter = (JunkListAdapter) list.getExpandableListAdapter();
        // Only the app cache group is left after the rescan, its one entry being the thumbs
        // folder, and the selection total is reset to 0.
        assertEquals(1, adapter.getGroupCount());
        assertEquals("thumbs", ((app.appinfo.AppDetails) adapter.getChild(0, 0)).getAppInfo().getFile().getName());
        assertEquals(0, CacheScanView.selectedSize);

        // a file confirmed twice counts once; Cancel deselects it and takes its size off
        for (int id : new int[] {R.id.confirm_positive, R.id.confirm_positive, R.id.confirm_negative}) {
            // Each round taps the thumbs row and presses one dialog button. Two positives leave
            // 300, not 600, and the negative brings it to 0.
            adapter.getChildView(0, 0, false, null, list).performClick();
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
            assertEquals(id == R.id.confirm_positive ? 300 : 0, CacheScanView.selectedSize);
        }
    }
}
