/*
 * Drives the RAM cleanup widget inside a real Launcher activity, with memory figures faked through
 * the BoostWidgetTest helpers. It checks the used and free labels and the progress bar. It then
 * taps the text area and checks that the label updates first and the bar follows later. It also
 * checks that the heavy package goes to the activity manager's background-process call and that
 * one toast reports the amount freed.
 */
package app.cleanup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;
import com.model.creative.widget.BoostWidgetTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CleanupWidgetViewTest {
    @Test
    public void ramWidgetShowsMemoryAndATapOnItsTextsFreesSomeAndSaysHowMuch() {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The asserted figures fit 1024 MB free out of 4 GB: used 3.0G, free 1.0G, and 3 / 4 = 75
        // % on the bar.
        BoostWidgetTest.setMemory(am, 1024);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        BoostWidgetTest.pick(launcher, R.string.cleanup_widget_title);
        CleanupWidgetView ram = BoostWidgetTest.find(launcher, CleanupWidgetView.class);
        TextView used = ram.findViewById(R.id.min_used_title);
        ProgressBar bar = ram.findViewById(R.id.progress);
        assertEquals("Used: 3.0G", used.getText().toString());
        assertEquals("Free: 1.0G", ((TextView) ram.findViewById(R.id.min_free)).getText().toString());
        assertEquals(75, bar.getProgress());

        // freeingTo 2048 raises the free memory for later reads. 2048 − 1024 is the 1024MB in the
        // toast, used drops to 2.0G, and 2 / 4 = 50 %.
        BoostWidgetTest.freeingTo(am, 2048);
        ram.findViewById(R.id.holder_texts).performClick();
        // The label is checked after one second, but the bar and toast only after three more
        // seconds, so those finish later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Used: 2.0G", used.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(50, bar.getProgress());
        assertEquals("pkg.heavy", shadowOf(am).getBackgroundPackage());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Optimization completed, 1024MB freed", ShadowToast.getTextOfLatestToast());
    }
}
