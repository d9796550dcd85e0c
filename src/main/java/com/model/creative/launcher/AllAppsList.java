/*
 * Builds, when constructed, the list of activities that answer the launcher intent, each as an
 * AppInfo with its loaded label, and sorts the list by label.
 */
package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;

/** The installed apps that have a launcher activity, in label order. */
public class AllAppsList {
    public final ArrayList<AppInfo> data = new ArrayList<>();

    public AllAppsList(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            // This app's own activities are skipped, so the launcher never lists itself.
            if (context.getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            data.add(new AppInfo(new ComponentName(info.activityInfo.packageName, info.activityInfo.name),
                    info.loadLabel(pm)));
        }
        // Labels are compared as strings ignoring case, so "apps" sorts before "Browser".
        Collections.sort(data, (a, b) -> a.title.toString().compareToIgnoreCase(b.title.toString()));
    }
}
