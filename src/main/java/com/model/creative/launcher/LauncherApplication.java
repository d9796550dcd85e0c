package com.model.creative.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.da.config.AdBean;
import com.da.config.AdListener;

import app.dialog.PrimeFeatures;
import app.launcher.dialog.RateChecker;

/** The launcher's Application: keeps the app context and the root of its files on shared storage. */
public class LauncherApplication extends Application implements RateChecker {
    public static String ROOT_PATH = "";
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        ROOT_PATH = getSDCardPath();
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getSDCardPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return sContext == null ? "" : sContext.getFilesDir().getPath();
    }

    @Override
    public boolean showPrimeRateDialog(Activity activity) {
        return PrimeFeatures.showRateDialogIfNeeded(activity);
    }

    /** The ad SDK is a stand-in with no ad available: no ad shows and no reward is given. */
    @Override
    public void showRewardAd(Activity activity, AdBean adBean, AdListener adListener) {
    }
}
