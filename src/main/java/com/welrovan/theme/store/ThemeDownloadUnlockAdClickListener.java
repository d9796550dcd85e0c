/*
 * Shows a rewarded ad from the reward dialog on ThemeDownloadActivity. A granted reward unlocks
 * the theme through unlockTheme, and the dialog is dismissed as soon as the ad is shown.
 */
package com.welrovan.theme.store;

import android.app.Application;
import android.view.View;

import com.da.config.AdBean;
import com.da.config.AdListener;

import app.launcher.dialog.RateChecker;
import app.launcher.dialog.RewardDialog;

final class ThemeDownloadUnlockAdClickListener implements View.OnClickListener {
	final ThemeDownloadActivity activity;
	final Application application;
	final AdBean adBean;
	final RewardDialog dialog;
	
	ThemeDownloadUnlockAdClickListener(ThemeDownloadActivity activity, Application application, AdBean adBean, RewardDialog dialog) {
		this.activity = activity;
		this.application = application;
		this.adBean = adBean;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		// The cast requires the Application to implement RateChecker; reward and show events
		// arrive through the AdListener built below.
		RateChecker rateChecker = (RateChecker) application;
		AdListener adListener = new AdListener() {
			@Override
			public void onAdReward() {
				activity.unlockTheme();
			}
			
			@Override
			public void onAdShow() {
				if(dialog.isShowing())
					dialog.dismiss();
			}
		};
		
		rateChecker.showRewardAd(activity, adBean, adListener);
	}
}
