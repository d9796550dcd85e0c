package com.model.creative.launcher;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

/** The launcher's Application: keeps the app context and the root of its files on shared storage. */
public class LauncherApplication extends Application {
    public static String ROOT_PATH = "";
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        // The app's own folder on shared storage; FileUtil.checkMigrate11 moves the old root folders there.
        java.io.File external = getExternalFilesDir(null);
        ROOT_PATH = external != null ? external.getPath() : getSDCardPath();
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
}
