/*
 * Runs on a background thread started by CleanProgressFragment and fetches running package names,
 * using a different CleanHelper call from API 24. Each package becomes an AppItem with icon and
 * package name, appended to the fragment's apps list, and packages whose info cannot be loaded are
 * skipped. Message 1 is sent only when at least one item was added, so with none the clean step
 * never starts.
 */
package app.battery.home;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;

import app.common.AppItem;
import app.settings.CleanHelper;

import java.util.List;

final class InstalledAppLoader implements Runnable {
	final CleanProgressFragment owner;

	InstalledAppLoader(CleanProgressFragment fragment) {
		this.owner = fragment;
	}

	public void run() {
		List list = null;
		if (Build.VERSION.SDK_INT >= 24) {
			list = CleanHelper.getRunningPackages(owner.activity);
		} else {
			list = CleanHelper.getRunningPackagesLegacy(owner.activity);
		}
		if (list != null && list.size() > 0) {
			PackageManager pm = owner.activity.getPackageManager();
			for (int i = 0; i < list.size(); i++) {
				try {
					ApplicationInfo info = pm.getApplicationInfo((String) list.get(i), 0);
					AppItem item = new AppItem();
					item.icon = info.loadIcon(pm);
					item.packageName = info.packageName;
					owner.apps.add(item);
				} catch (Exception e) {
				}
			}

			if (owner.apps.size() > 0) {
				Message msg = owner.handler.obtainMessage();
				msg.what = 1;
				owner.handler.sendMessage(msg);
			}
		}
	}
}
