/*
 * Shows a rewarded ad from the reward dialog on ThemeDownloadActivity. A granted reward calls
 * ThemeDownloadActivity.grantAdReward, and the dialog is closed once the ad appears.
 */
package com.welrovan.theme.store;

import android.app.Application;
import android.view.View;

import com.da.config.AdBean;
import com.da.config.AdListener;

import app.launcher.dialog.RateChecker;
import app.launcher.dialog.RewardDialog;

final class ThemeDownloadRewardAdClickListener implements View.OnClickListener {
	final ThemeDownloadActivity activity;
	final Application application;
	final AdBean adBean;
	final RewardDialog dialog;
	
	ThemeDownloadRewardAdClickListener(ThemeDownloadActivity activity, Application application, AdBean adBean, RewardDialog dialog) {
		this.activity = activity;
		this.application = application;
		this.adBean = adBean;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		// The Application must implement RateChecker, or this cast throws ClassCastException.
		RateChecker rateChecker = (RateChecker) application;
		AdListener adListener = new AdListener() {
			@Override
			public void onAdReward() {
				ThemeDownloadActivity.grantAdReward(activity);
			}
			
			@Override
			public void onAdShow() {
				// The dialog is dismissed only if still showing, so this works whether or not it
				// was already closed.
				if(dialog.isShowing())
					dialog.dismiss();
			}
		};
		
		rateChecker.showRewardAd(activity, adBean, adListener);
	}
}
