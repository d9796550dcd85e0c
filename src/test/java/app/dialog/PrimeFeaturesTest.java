/*
 * Tests PrimeFeatures in two parts. The first is the rate prompt shown when the Launcher resumes,
 * which is gated by a resume count and a minimum gap since the last prompt. It also covers a
 * button that closes the prompt and sets lastRateLaterTime, and a store button that turns the
 * prompt off once the user returns late enough. The second part covers the stored reads for
 * reward-video prime, the prime ad and the saved price. Both parts share preferences and static
 * timestamps in PrimeFeatures.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.model.creative.launcher.Launcher;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import popup.MessageDialog;

@RunWith(RobolectricTestRunner.class)
public class PrimeFeaturesTest {
    /**
     * This is the preferences file the prompt logic reads; writing show_prime_rate_last here moves
     * the time of the last prompt.
     */
    private final SharedPreferences rate = RuntimeEnvironment.getApplication()
            .getSharedPreferences("launcher_extra_pre_name", Context.MODE_PRIVATE);

    /** Resumes the launcher, with the last prompt long past if asked; the prompt it showed, or null. */
    private MessageDialog resume(ActivityController<Launcher> launcher, boolean longPast) {
        // Setting the last prompt time to 0 puts it far in the past, so only the resume count
        // decides. commit writes synchronously, before the resume reads it.
        if (longPast) rate.edit().putLong("show_prime_rate_last", 0).commit();
        // A prompt counts as shown only if the dialog count grows during this pause and resume, so
        // a dialog already open is not taken for a new one.
        int before = ShadowDialog.getShownDialogs().size();
        launcher.pause().resume();
        return ShadowDialog.getShownDialogs().size() > before ? (MessageDialog) ShadowDialog.getLatestDialog() : null;
    }

    /** The next prompt within five resumes. */
    private MessageDialog nextPrompt(ActivityController<Launcher> launcher) {
        MessageDialog prompt = null;
        // Runs up to five resumes with the gap cleared; the assertion requires one of them to show
        // a prompt.
        for (int i = 0; i < 5 && prompt == null; i++) prompt = resume(launcher, true);
        assertNotNull(prompt);
        return prompt;
    }

    @Test
    public void theRatePromptShowsOnEveryFifthResumeAndRateOpensTheStoreThenTurnsItOff() {
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        // Clicks the same button that, further down, is seen to close the prompt and set
        // lastRateLaterTime.
        nextPrompt(launcher).findViewById(2131297832).performClick();
        // The fifth call after it is due by count, but the last prompt is under 5 minutes old.
        for (int i = 0; i < 5; i++) assertNull(resume(launcher, false));
        // Four more resumes with the gap cleared stay silent. The next one, the tenth since the
        // prompt, is a multiple of five and shows it.
        for (int i = 1; i < 5; i++) assertNull(resume(launcher, true));

        MessageDialog prompt = resume(launcher, true);
        prompt.findViewById(2131297832).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(PrimeFeatures.lastRateLaterTime > 0);
        // lastRateLaterTime is static and was set by the click; it is set back to -1 before the
        // next prompt.
        PrimeFeatures.lastRateLaterTime = -1;

        prompt = nextPrompt(launcher);
        // The other button opens the launcher's store page, read back as the data URI of the next
        // started activity.
        prompt.findViewById(2131297318).performClick();
        assertEquals("market://details?id=com.model.creative.launcher",
                shadowOf(launcher.get()).getNextStartedActivity().getData().toString());
        // Back from the store more than 10 s later: the prompt is off for good.
        PrimeFeatures.lastRateClickTime -= 11000;
        // With 11000 ms taken off the static click time, this resume counts as more than 10 s
        // after the store opened, and it stores show_prime_rate_flag as false.
        resume(launcher, true);
        assertFalse(rate.getBoolean("show_prime_rate_flag", true));
        // With the flag false, a full cycle of five resumes with the gap cleared shows nothing.
        for (int i = 0; i < 5; i++) assertNull(resume(launcher, true));
    }

    @Test
    public void primeStateReadsFollowTheStoredValues() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Reward-video prime compares a stored day of the year with today. It is false before the
        // mark, true after it, and false again once the stored day is one day back.
        assertFalse(PrimeFeatures.isRewardVideoPrimeToday(context));
        PrimeFeatures.markRewardVideoWatched(context);
        assertTrue(PrimeFeatures.isRewardVideoPrimeToday(context));
        int yesterday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1;
        prefs.edit().putInt("is_reward_video_prime_user", yesterday).commit();
        assertFalse(PrimeFeatures.isRewardVideoPrimeToday(context));

        // The first call gives true and the second false, so each true answer records the time it
        // was shown.
        assertTrue(PrimeFeatures.shouldShowPrimeAd(context));
        assertFalse(PrimeFeatures.shouldShowPrimeAd(context));
        // A stored time 13 hours back makes it true again, so 13 hours is past the wait.
        prefs.edit().putLong("pref_setting_show_prime_times", System.currentTimeMillis() - 13 * 3600000L).commit();
        assertTrue(PrimeFeatures.shouldShowPrimeAd(context));
        // is_subscribed set to true gives false, even with the last time at 0.
        prefs.edit().putLong("pref_setting_show_prime_times", 0).putBoolean("is_subscribed", true).commit();
        assertFalse(PrimeFeatures.shouldShowPrimeAd(context));

        // The price is read under the product id with "_price" appended. With nothing saved, the
        // result is an empty string.
        assertEquals("", PrimeFeatures.getPrimePrice(context, "creative_launcher_pro_onetime_buy"));
        prefs.edit().putString("creative_launcher_pro_onetime_buy_price", "US$1.99").commit();
        assertEquals("US$1.99", PrimeFeatures.getPrimePrice(context, "creative_launcher_pro_onetime_buy"));
    }
}
