/*
 * Checks UpgradePrimeDialogActivity in two ways. First, a buy with "don't show again" ticked
 * records that choice, leaves the app locked and keeps the dialog open until close is tapped.
 * Second, purchases mark prime only when they reach onPurchasesUpdated. ONE_TIME is the purchase
 * JSON the second test feeds in both unverified and verified form.
 */
package com.model.creative.ad.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.android.billingclient.api.c;
import com.android.billingclient.api.i_2;
import com.model.creative.launcher.R;
import com.model.creative.launcher.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradePrimeDialogActivityTest {
    private static final String ONE_TIME = "{\"productId\":\"creative_launcher_pro_onetime_buy\",\"purchaseToken\":\"t1\",\"purchaseState\":0}";

    /**
     * Runs after every test, pass or fail.
     */
    @After
    public void forgetPurchases() {
        c.reset();
    }

    @Test
    public void buyStoresDontShowAgainAndStaysUnpaidThenCloseFinishes() {
        UpgradePrimeDialogActivity dialog = Robolectric.buildActivity(UpgradePrimeDialogActivity.class).setup().get();
        assertEquals("Upgrade to Prime", dialog.getTitle().toString());
        ((CheckBox) dialog.findViewById(R.id.no_show_checkbox)).setChecked(true);
        dialog.findViewById(R.id.buy_button).performClick();

        // The choice lands in the launcher_extra_pre_name file as soon as buy is tapped, not when
        // the dialog closes.
        assertTrue(dialog.getSharedPreferences("launcher_extra_pre_name", Context.MODE_PRIVATE).getBoolean("no_show_popup_prime", false));
        assertFalse(AppUtil.isFeatureUnlock(dialog));
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.close_button).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aReportedPurchaseIsVerifiedAndOnlyAVerifiedOneMarksPrime() throws Exception {
        UpgradePrimeDialogActivity dialog = Robolectric.buildActivity(UpgradePrimeDialogActivity.class).setup().get();
        // Reported with the signature "AAAA", the purchase leaves is_purchased unset, as the next
        // checks show.
        c.reportPurchase(new i_2(ONE_TIME, "AAAA", "inapp"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(dialog);
        assertFalse(prefs.getBoolean("is_purchased", false));
        assertFalse(AppUtil.isFeatureUnlock(dialog));

        // What the manager hands on after verification: the one-time buy and the yearly subscription.
        List<i_2> verified = new ArrayList<>();
        verified.add(new i_2(ONE_TIME, "sig", "inapp"));
        verified.add(new i_2("{\"productId\":\"creative_launcher_pro_year\",\"purchaseToken\":\"t2\"}", "sig", "subs"));
        // Calling the listener directly skips the billing flow. The one-time buy sets is_purchased
        // and the yearly subscription sets is_subscribed.
        dialog.onPurchasesUpdated(new ArrayList<>(verified));

        assertTrue(prefs.getBoolean("is_purchased", false));
        assertTrue(prefs.getBoolean("is_subscribed", false));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast carries the prime action for the rest of the app.
        assertEquals("com.model.creative.launcher.user_got_prime_ACTION", sent.get(sent.size() - 1).getAction());
    }
}
