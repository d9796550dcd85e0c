/*
 * Checks that a tween from ValueAnimatorFactory runs to its end on Robolectric's main looper. It
 * fires start and then end, with no cancel or repeat, and passes itself to the end callback. Its
 * update listener sees several fractions, the last exactly 1.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ValueAnimatorFactoryTest {
    @Test
    public void tweenReportsStartUpdatesAndEndWithItself() {
        Tween tween = ValueAnimatorFactory.create();
        tween.setDuration(100);
        List<String> events = new ArrayList<>();
        List<Float> fractions = new ArrayList<>();
        tween.addUpdateListener(t -> fractions.add(t.getAnimatedFraction()));
        tween.addListener(new AnimationListener() {
            @Override public void onAnimationStart() { events.add("start"); }
            @Override public void onAnimationEnd(Tween animation) {
                assertSame(tween, animation);
                events.add("end");
            }
            @Override public void onAnimationCancel() { events.add("cancel"); }
            @Override public void onAnimationRepeat() { events.add("repeat"); }
        });

        tween.start();
        // Idling the looper for 200 ms, twice the 100 ms duration, lets the tween's frames run
        // through to its end before the checks.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));

        assertEquals(List.of("start", "end"), events);
        // At least two updates are required, so a tween that jumps to its end in a single update
        // fails here.
        assertTrue(fractions.size() >= 2);
        // The last fraction must equal 1 with zero tolerance.
        assertEquals(1f, fractions.get(fractions.size() - 1), 0f);
    }
}
