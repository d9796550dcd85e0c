/*
 * Reads memory figures from ActivityManager and ends other apps' background processes. Each figure
 * triggers a fresh getMemoryInfo call through read, so nothing is cached. The killing walks the
 * running processes and asks the system to kill each eligible package except this app's own.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

import com.model.creative.launcher.LauncherApplication;

import java.util.List;

/** The device's memory as ActivityManager reports it, and freeing it by ending background apps. */
public final class MemoryInfo {
    private static ActivityManager.MemoryInfo read(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /** All memory, in bytes. */
    public static long getTotalMemory() {
        // Uses the application context rather than taking one from the caller.
        return read(LauncherApplication.getContext()).totalMem;
    }

    /** Memory that is free now, in bytes. */
    public static long getAvailableMemory(Context context) {
        return read(context).availMem;
    }

    /**
     * Returns the same availMem figure as getAvailableMemory.
     */
    public static long getFreeMemory(Context context) {
        return getAvailableMemory(context);
    }

    /** Ends the background processes of the other apps. */
    public static void releaseMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list means nothing is killed.
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A lower importance value means more important, so foreground and visible processes
            // are skipped, as are processes without a package list.
            if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                    || process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                // Skips this app's own package. killBackgroundProcesses needs the
                // KILL_BACKGROUND_PROCESSES permission.
                if (!pkg.equals(context.getPackageName())) {
                    am.killBackgroundProcesses(pkg);
                }
            }
        }
    }

    public static void killBackgroundApps(Context context) {
        // Same as releaseMemory.
        releaseMemory(context);
    }
}
