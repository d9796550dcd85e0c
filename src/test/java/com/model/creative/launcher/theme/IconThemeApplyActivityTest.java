/*
 * Robolectric tests for the screen that asks the user to confirm an icon theme or a launcher style
 * passed in intent extras. confirm starts it with the name Blue and one extra, checks that the
 * dialog mentions the name, presses the positive button and expects the activity to finish. Each
 * test then reads back what was stored.
 */
package com.model.creative.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IconThemeApplyActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Setup must leave an androidx AlertDialog as the latest dialog, or the cast fails.
     */
    private IconThemeApplyActivity confirm(String extra, String value) {
        Intent intent = new Intent(context, IconThemeApplyActivity.class)
                .putExtra("com.model.creative.launcher.theme.EXTRA_NAME", "Blue")
                .putExtra(extra, value);
        ActivityController<IconThemeApplyActivity> controller =
                Robolectric.buildActivity(IconThemeApplyActivity.class, intent).setup();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The message must include the name given in EXTRA_NAME.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Blue"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        return controller.get();
    }

    @Test
    public void confirmedIconThemeIsStored() {
        confirm("com.model.creative.launcher.theme.EXTRA_PKG", "com.example.blue.icons");
        // The package is stored under pref_theme_package_name and the name under
        // pref_theme_app_name.
        assertEquals("com.example.blue.icons",
                Utilities.getPrefs(context).getString("pref_theme_package_name", null));
        assertEquals("Blue", Utilities.getPrefs(context).getString("pref_theme_app_name", null));
    }

    @Test
    public void confirmedStyleIsSwitched() {
        confirm("com.model.creative.launcher.theme.EXTRA_STYLE", "launcher_model_ios");
        assertEquals("launcher_model_ios", SettingData.getLauncherModel(context));
    }
}
