/*
 * Tests the eye-protection switch row. A tap stores eye_protection true, swaps the icon to
 * switch_view_on and puts a foreground over the screen's decor view. A Launcher built while the
 * preference is on gets a foreground on its drag layer too. A second tap stores false and removes
 * the screen's foreground.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EyeProtectionActivityTest {
    @Test
    public void aTapOnTheRowTurnsTheFilterOnOverTheLauncher() {
        EyeProtectionActivity screen = Robolectric.buildActivity(EyeProtectionActivity.class).setup().get();
        View row = screen.findViewById(R.id.switch_view_layout);
        assertNull(((FrameLayout) screen.getWindow().getDecorView()).getForeground());

        row.performClick();
        assertEquals(true, Utilities.getPrefs(screen).getBoolean("eye_protection", false));
        assertEquals(R.drawable.switch_view_on,
                shadowOf(screen.findViewById(R.id.switch_view_icon).getBackground()).getCreatedFromResId());
        assertNotNull(((FrameLayout) screen.getWindow().getDecorView()).getForeground());
        // Built after the preference is set, so the launcher picks the filter up while it is
        // created.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertNotNull(((FrameLayout) launcher.findViewById(R.id.drag_layer)).getForeground());

        row.performClick();
        assertEquals(false, Utilities.getPrefs(screen).getBoolean("eye_protection", true));
        assertNull(((FrameLayout) screen.getWindow().getDecorView()).getForeground());
    }
}
