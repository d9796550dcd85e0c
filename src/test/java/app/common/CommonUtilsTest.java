/*
 * Checks that CommonUtils maps battery-mode levels 1 to 6 to a label and a percentage, with Auto
 * as -1. Level 0 maps to 0.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    @Test
    public void batteryModeLevelsGiveTheirLabelsAndPercentages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] labels = {"Auto", "5%", "10%", "50%", "80%", "100%"};
        int[] percents = {-1, 5, 10, 50, 80, 100};
        // Levels are 1-based, so level - 1 indexes both expected arrays; level 1 gives "Auto" and
        // -1.
        for (int level = 1; level <= 6; level++) {
            assertEquals(labels[level - 1], CommonUtils.getLocalizedString(level, activity));
            assertEquals(percents[level - 1], CommonUtils.getPercentage(level));
        }
        // brightness 0 (left untouched) is saved without a crash
        assertEquals(0, CommonUtils.getPercentage(0));
    }
}
