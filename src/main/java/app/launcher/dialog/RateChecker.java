package app.launcher.dialog;

import android.app.Activity;

import com.da.config.AdBean;
import com.da.config.AdListener;

/** What the Application offers the store's screens: the rate prompt and the reward ad. */
public interface RateChecker {
    /** Shows the rate prompt when it is due; true when it was shown. */
    boolean showPrimeRateDialog(Activity activity);

    void showRewardAd(Activity activity, AdBean adBean, AdListener adListener);
}
