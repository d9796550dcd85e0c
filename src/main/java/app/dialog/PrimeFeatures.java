/*
 * Static helpers for the paid upgrade: they read and write purchase, subscription and reward flags
 * in default SharedPreferences, decide when to show upgrade and rate prompts, and build the
 * upgrade dialog. The rate prompt spans calls: showRateDialogIfNeeded records button-tap times in
 * the shared static fields, and updateRatePromptFile later reads them to decide whether to turn
 * the prompt off for good, then clears them. rateCounter is process-wide and mirrored to
 * preferences, so the every-fifth-call cadence survives restarts.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.model.creative.ad.billing.BillingManager;
import com.model.creative.launcher.ABCPrimeFeaturesPrefActivity;
import com.model.creative.launcher.util.AppUtil;
import com.model.creative.launcher.util.FileUtil;

import popup.MessageDialog;
import v3.PreferenceHelper;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public final class PrimeFeatures {
    /**
     * Time of the last tap on the rate prompt's positive button, or -1 when there has been none
     * since updateRatePromptFile last ran.
     */
    public static long lastRateClickTime = -1;
    /**
     * Time of the last tap on the rate prompt's secondary button, with -1 meaning the same as
     * above.
     */
    public static long lastRateLaterTime = -1;
    /**
     * In-memory copy of the stored call count; 0 means it is not loaded yet, so the next check
     * reloads it from preferences.
     */
    private static int rateCounter = 0;

    public static void updateRatePromptFile(Context context) {
        boolean show = true;
        // show stays true only when a timestamp is set and more than 10000 ms old. For example, a
        // click at t followed by this call at t+15000 keeps it true, while both fields at -1 make
        // it false.
        if(lastRateClickTime == -1 || System.currentTimeMillis() - lastRateClickTime <= 10000) {
            if(lastRateLaterTime == -1 || System.currentTimeMillis() - lastRateLaterTime <= 10000) {
                show = false;
            }
        }

        if(show) {
            // Both the preference flag and a marker file are written, and showRateDialogIfNeeded
            // checks each, so the prompt stays off while either one remains.
            PreferenceHelper.getInstance(context).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
            File file = new File(FileUtil.getBasePath() + "/.rate_prime/");
            if(!file.exists()) {
                try {
                    // Creates an empty marker file at this path; an IOException is only logged.
                    file.createNewFile();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The timestamps are cleared whatever the outcome, so each prompt is judged only by taps
        // made after it.
        lastRateClickTime = -1;
        lastRateLaterTime = -1;
    }

    public static String getPrimePrice(Context context, String sku) {
        // Reads the price cached under the sku plus "_price", or an empty string when none is
        // stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(sku.concat("_price"), "");
    }

    public static boolean isRewardVideoPrimeToday(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Calendar calendar = Calendar.getInstance();
        // Only the day of the year is compared, so a mark made on day 45 also matches day 45 of a
        // later year. The default of 0 never matches, because DAY_OF_YEAR starts at 1.
        return calendar.get(Calendar.DAY_OF_YEAR) == prefs.getInt("is_reward_video_prime_user", 0);
    }

    public static void markPurchased(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        KKStoreTabHostActivity.onPrimePurchased(context);
        KKStoreTabHostActivity.refreshPrimeState(context);
        // commit writes synchronously, so the flag is stored before this method returns.
        prefs.edit().putBoolean("is_purchased", true).commit();
    }

    public static void markRewardVideoWatched(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Calendar calendar = Calendar.getInstance();
        // Stores today's day of the year for isRewardVideoPrimeToday and resets the watch count to
        // 0 in one commit.
        prefs.edit()
                .putInt("is_reward_video_prime_user", calendar.get(Calendar.DAY_OF_YEAR))
                .putInt("prime_reward_watch_count", 0)
                .commit();
    }

    public static void setSubscribed(Context context, boolean subscribed) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // The broadcast goes out only on a change from false to true, so repeated calls with true
        // do not send it again; the intent is limited to the given package.
        if(subscribed && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_subscribed", false)) {
            Intent intent = new Intent("com.model.creative.launcher.user_got_prime_ACTION");
            intent.setPackage("com.model.creative.launcher");
            context.sendBroadcast(intent);
        }

        prefs.edit().putBoolean("is_subscribed", subscribed).commit();
    }

    public static void showPrimeDialog(Activity activity, BillingManager helper) {
        // The theme, title, message and button labels are resource ids. The positive button runs
        // ActionClickListener mode 0, the purchase path, and the negative button only dismisses.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 2131886399);

        builder.setTitle(2131821969)
                .setMessage(2131821970)
                .setNegativeButton(2131820717, new DismissClickListener(0))
                .setPositiveButton(2131821370, new ActionClickListener(helper, 0));

        builder.show();
    }

    public static boolean shouldShowPrimeAd(Context context) {
        if(AppUtil.isPrimeAdRemove(context)) return false;
        // 43200000 ms is 12 hours. With no stored time, oldtime is -1, so the difference is large
        // and the first call returns true.
        long interval = 43200000;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long oldtime = prefs.getLong("pref_setting_show_prime_times", -1);
        long curtime = System.currentTimeMillis();
        if((curtime - oldtime) > interval) {
            // Only a true result stores the time, so two true results are always at least 12 hours
            // apart.
            prefs.edit().putLong("pref_setting_show_prime_times", curtime).commit();
            return true;
        }

        return false;
    }

    /**
     * Opens the upgrade screen unless the features are unlocked, the activity is null, or
     * prime_random_free is set, and returns whether it opened.
     */
    public static boolean showPrimeFeaturesIfNeeded(Activity activity) {
        boolean isPurchased = AppUtil.isFeatureUnlock(activity);
        if(isPurchased) return false;
        if(activity == null) return false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if(prefs.getBoolean("prime_random_free", false)) return false;
        ABCPrimeFeaturesPrefActivity.startActivity(activity);
        return true;
    }

    public static boolean showRateDialogIfNeeded(Activity activity) {
        boolean isPurchased = AppUtil.isFeatureUnlock(activity);
        if(isPurchased) return false;
        if(activity == null) return false;
        // The flag defaults to true and becomes false only through updateRatePromptFile or the
        // marker check below.
        boolean enable = PreferenceHelper.getInstance(activity).getBoolean("launcher_extra_pre_name", "show_prime_rate_flag",  true);
        if(!enable) return false;
        boolean hasFile = false;
		try {
		    String path = FileUtil.getBasePath() +"/.rate_prime/";
		    File file = new File(path);
		    // A marker file left by updateRatePromptFile also writes the flag back to false, so
		    // later calls stop at the flag check.
		    if(file.exists()) {
                PreferenceHelper.getInstance(activity).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
			    hasFile = true;
        	} 
        } catch(Exception e) {
	    }
        
        if(hasFile) {
            return false;
        }
        
        if(rateCounter == 0) {
            rateCounter = PreferenceHelper.getInstance(activity).getPrimeRateClickCount();
        }
        long oldtime = PreferenceHelper.getInstance(activity).getPrimeRateLastTime();
        long curtime = System.currentTimeMillis();
        // The prompt shows when the count is a multiple of 5 and more than 300000 ms (5 minutes)
        // have passed since the last show. From count 0, the prompt shows and the count becomes 1;
        // counts 1 to 4 only increment; count 5 is eligible again. If the time check fails at a
        // multiple of 5, the count still advances, so the next chance comes at the next multiple.
        if(rateCounter % 5 == 0 && (curtime - oldtime) > 300000) {
            rateCounter++;
            PreferenceHelper.getInstance(activity).putLong("launcher_extra_pre_name", curtime, "show_prime_rate_last");
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setTitle(activity.getResources().getString(2131821108));
            dialog.setMessage(activity.getResources().getString(2131821107));
            dialog.show();
            // The listeners are attached after show(). The positive one opens the store page and
            // records the click time but leaves the dialog open; the secondary one records the
            // later time and dismisses.
            dialog.setPositiveClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context mContext = activity;
                    AppUtil.gotoGooglePlay(mContext, mContext.getPackageName());
                    lastRateClickTime = System.currentTimeMillis();
                }
            });
            dialog.setSecondaryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastRateLaterTime = System.currentTimeMillis();
                    dialog.dismiss();
                }
            });
            // The incremented count is saved on both paths, so the cadence continues across
            // process restarts.
            PreferenceHelper.getInstance(activity).putInt(rateCounter, "launcher_extra_pre_name", "show_prime_rate_click");
            return true;
        } else {
            rateCounter++;
            PreferenceHelper.getInstance(activity).putInt(rateCounter, "launcher_extra_pre_name", "show_prime_rate_click");
            return false;
        }
    }
}
