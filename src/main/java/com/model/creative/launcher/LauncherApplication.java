package com.model.creative.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.model.creative.widget.ClearViewIconCircle;
import com.welrovan.toolboxlib.ToolboxActivity;
import com.welrovan.toolboxlib.ToolboxWrapCallback;

import java.util.ArrayList;

import com.da.config.AdBean;
import com.da.config.AdListener;

import app.dialog.PrimeFeatures;
import app.launcher.dialog.RateChecker;

/** The launcher's Application: keeps the app context and the root of its files on shared storage. */
public class LauncherApplication extends Application implements RateChecker, ToolboxWrapCallback {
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

    /** The toolbox's live tile: the boost ring, after the app-manager tools. */
    @Override
    public void addToolboxView(Activity activity, ArrayList<ToolboxActivity.ToolboxItem> items) {
        items.add(new ToolboxActivity.ToolboxItem(getString(R.string.title_clear_window), new ClearViewIconCircle(activity)));
    }

    /** The boost tile keeps no state of its own for back: the toolbox closes. */
    @Override
    public boolean onBackPressed(Activity activity, View view) {
        return false;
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
