/*
 * Lists the packages of other apps that are running, taken either from the running processes or,
 * on older platforms, from the running services. Both paths feed one add helper, which skips this
 * app's own package and any package already listed, so each name appears only once.
 */
package app.settings;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The packages of the other apps that run now, as ActivityManager reports them. */
public final class CleanHelper {
    public static List<String> getRunningPackages(Context context) {
        List<String> packages = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // A null process list yields an empty result.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList != null) {
                    // One process can carry several packages, so each of them is added.
                    for (String pkg : process.pkgList) {
                        add(context, packages, pkg);
                    }
                }
            }
        }
        return packages;
    }

    /** Before Android 7 the running services name the apps that run. */
    public static List<String> getRunningPackagesLegacy(Context context) {
        List<String> packages = new ArrayList<>();
        // At most 100 services are read; an app that runs several services is still listed once,
        // thanks to the check in add.
        List<ActivityManager.RunningServiceInfo> services = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(100);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                add(context, packages, service.service.getPackageName());
            }
        }
        return packages;
    }

    private static void add(Context context, List<String> packages, String pkg) {
        if (!pkg.equals(context.getPackageName()) && !packages.contains(pkg)) {
            packages.add(pkg);
        }
    }
}
