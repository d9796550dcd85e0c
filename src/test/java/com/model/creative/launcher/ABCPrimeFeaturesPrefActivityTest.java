/*
 * Follows two routes to a prime purchase and checks that a failed buy unlocks nothing. The first
 * test starts from PrimeFeatures.showPrimeFeaturesIfNeeded on a bare activity and runs
 * ABCPrimeFeaturesPrefActivity's buy through its confirm dialog. The second opens settings from
 * the launcher menu, which starts UpgradePrimeDialogActivity. Each screen is built from the intent
 * its caller started, and the looper is idled so the failure toast is posted before it is read.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.model.creative.ad.billing.UpgradePrimeDialogActivity;
import com.model.creative.launcher.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.PrimeFeatures;

@RunWith(RobolectricTestRunner.class)
public class ABCPrimeFeaturesPrefActivityTest {
    @Test
    public void aLockedOptionOpensThePrimeScreenWhoseBuyStaysUnpaidAndTellsTheUser() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // Returns true while prime is locked and starts the features screen, which is read back as
        // the next started activity.
        assertTrue(PrimeFeatures.showPrimeFeaturesIfNeeded(settings));
        Intent prime = shadowOf(settings).getNextStartedActivity();
        assertEquals(ABCPrimeFeaturesPrefActivity.class.getName(), prime.getComponent().getClassName());

        ABCPrimeFeaturesPrefActivity screen = Robolectric.buildActivity(ABCPrimeFeaturesPrefActivity.class, prime).setup().get();
        Button buy = screen.findViewById(R.id.prime_buy_button);
        // The button shows the price.
        assertEquals("Get Prime US$1.99", buy.getText().toString());
        buy.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(screen.getString(R.string.prime_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtil.isFeatureUnlock(screen));
        // After the failure the button is enabled again, and the helper still offers the features
        // screen.
        assertTrue(buy.isEnabled());
        assertTrue(PrimeFeatures.showPrimeFeaturesIfNeeded(settings));
    }

    @Test
    public void theSettingsScreenOpensTheUpgradePopupWhoseFailedBuyTellsTheUserUntilDontShowAgain() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(launcher).clickMenuItem(R.id.menu_settings);
        // LauncherSetting is built from the intent the menu started, and on setup it starts the
        // upgrade popup.
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        Intent popup = shadowOf(settings).getNextStartedActivity();
        assertEquals(UpgradePrimeDialogActivity.class.getName(), popup.getComponent().getClassName());

        UpgradePrimeDialogActivity dialog = Robolectric.buildActivity(UpgradePrimeDialogActivity.class, popup).setup().get();
        ((CheckBox) dialog.findViewById(R.id.no_show_checkbox)).setChecked(true);
        dialog.findViewById(R.id.buy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog.getString(R.string.prime_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtil.isFeatureUnlock(dialog));

        // 12 hours on, "don't show again" keeps it away
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putLong("pref_setting_show_prime_times", 0).commit();
        // Earlier started intents are cleared, so the null check below is about the new screen
        // alone.
        shadowOf(settings).clearNextStartedActivities();
        // A fresh settings screen runs the same startup check.
        Robolectric.buildActivity(LauncherSetting.class).setup();
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
