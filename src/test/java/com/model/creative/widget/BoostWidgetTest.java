/*
 * Robolectric tests for the boost widget, whose memory figures come from the shadowed
 * ActivityManager in MB out of a 4096 MB total. Before each test, one cached app is installed and
 * the AsyncTask executor is replaced, so every background task first lowers the reported memory to
 * 3072 MB free and then runs. dropBoost starts the launcher with 1024 MB free and adds the widget.
 * It then replays the widget's first update broadcast after raising free memory to 2048 MB. pick
 * and find are public static helpers that the switch widget tests also use.
 */
package com.model.creative.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.model.creative.launcher.CellLayout;
import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BoostWidgetTest {
    /**
     * 1 << 20 is 1,048,576 bytes. Because it is a long, 4096 * MB is computed in long and reaches
     * 2^32 without int overflow.
     */
    static final long MB = 1L << 20;
    private final Context context = RuntimeEnvironment.getApplication();
    private final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    /** 4096 MB in all, `availMb` free. */
    public static void setMemory(ActivityManager am, long availMb) {
        // Each call replaces the shadow's whole MemoryInfo. For example, availMb 1024 gives
        // availMem 1,073,741,824.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4096 * MB;
        info.availMem = availMb * MB;
        shadowOf(am).setMemoryInfo(info);
    }

    /** A cached app to end; ending it frees memory down to `availMb` free, as the clean runs. */
    public static void freeingTo(ActivityManager am, long availMb) {
        // The app has pid 99, and "pkg.heavy" is both its process name and its package.
        // IMPORTANCE_CACHED marks it as a background app; the first test expects it to be the
        // package ended.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo("pkg.heavy", 99, new String[]{"pkg.heavy"});
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(app));
        // Every AsyncTask executed after this runs inside the lambda. Memory is set before
        // task.run, so the task's own reading sees availMb free.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            setMemory(am, availMb);
            task.run();
        });
    }

    /** Long press on the desktop, pick the widget list's entry with that label. */
    public static void pick(Launcher launcher, int label) {
        // The long press opens the widget list dialog, and the first item whose text equals the
        // label is clicked. If no item matches, nothing is clicked and find will later return
        // null.
        launcher.mWorkspace.performLongClick();
        ListAdapter items = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (launcher.getString(label).equals(items.getItem(i).toString())) {
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
                return;
            }
        }
    }

    /**
     * Searches only the direct children of page 0 and returns the first instance of type, or null.
     */
    public static <T extends View> T find(Launcher launcher, Class<T> type) {
        CellLayout page = launcher.mWorkspace.getPageAt(0);
        for (int j = 0; j < page.getChildCount(); j++) {
            if (type.isInstance(page.getChildAt(j))) {
                return type.cast(page.getChildAt(j));
            }
        }
        return null;
    }

    private ClearViewIconCircle dropBoost() {
        setMemory(am, 1024);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        pick(launcher, R.string.title_clear_window);
        // Robolectric leaves the window's visibility at GONE; the system tells the shown window.
        launcher.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // The first broadcast sent since startup must be the widget's update action. It is
        // replayed by hand after memory changes.
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.model.creative.launcher.ACTION_KK_BOOST_CLEAR_UPDATA", update.getAction());
        setMemory(am, 2048);
        context.sendBroadcast(update);
        shadowOf(Looper.getMainLooper()).idle();
        return find(launcher, ClearViewIconCircle.class);
    }

    @Before
    public void freeing() {
        freeingTo(am, 3072);
    }

    @Test
    public void droppedBoostRefreshesOnItsBroadcastAndATapFreesMemoryIntoAPopup() {
        ClearViewIconCircle boost = dropBoost();
        // With 2048 of 4096 MB free, half is in use, so the arc sweeps 180 degrees.
        assertEquals(180f, boost.sweepAngle, 0.5f);
        Launcher launcher = (Launcher) boost.getContext();

        boost.loadingCircle.performClick();
        // The three seconds let the delayed clean finish. Free memory then reads 3072, so 1024 of
        // 4096 MB is used: a 90-degree arc, and 3072 - 2048 = 1024 MB released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("pkg.heavy", shadowOf(am).getBackgroundPackage());
        assertEquals(90f, boost.sweepAngle, 0.5f);
        View popup = launcher.mPopupBoostView;
        assertEquals(launcher.getDragLayer(), popup.getParent());
        assertEquals("Release memory 1024MB", ((TextView) popup.findViewById(R.id.boost_popup_title)).getText().toString());

        popup.findViewById(R.id.boost_popup_close).performClick();
        // Lets the queued close work run, after which the popup is detached and the launcher's
        // field is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(launcher.mPopupBoostView);
        assertNull(popup.getParent());
    }

    @Test
    public void theLabelOpensTheCleanDialogThatCleansShowsTheResultAndCloses() {
        ClearViewIconCircle boost = dropBoost();
        // A tap on the label opens ClearAdDialogActivity. That activity shows its own circle
        // labelled with the widget title, runs a clean, and reports the same 1024 MB result.
        boost.labelView.performClick();
        Intent intent = shadowOf((Launcher) boost.getContext()).getNextStartedActivity();
        assertEquals(ClearAdDialogActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ClearAdDialogActivity> dialog = Robolectric.buildActivity(ClearAdDialogActivity.class, intent).setup();
        assertEquals(context.getString(R.string.title_clear_window),
                ((ClearViewIconCircle) dialog.get().findViewById(R.id.icon_view)).labelView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Release memory 1024MB", ((TextView) dialog.get().findViewById(R.id.message)).getText().toString());
        View close = dialog.get().findViewById(R.id.close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(dialog.get().isFinishing());
    }
}
