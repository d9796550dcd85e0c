/*
 * Orders lists of maps by the summed app size of the AppDetails under "otherCache", largest total
 * first. Sums are recomputed on every comparison, and an empty list totals zero.
 */
package app.battery.home;

import app.appinfo.AppDetails;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class OtherCacheComparator implements Comparator {
	public int compare(Object first, Object second) {
		List firstList = (List) first;
		List secondList = (List) second;
		long secondTotal = 0L;
		long firstTotal = 0L;

		for (Object entry : secondList) {
			secondTotal += ((AppDetails) ((Map) entry).get("otherCache")).getAppInfo().getSize();
		}

		for (Object entry : firstList) {
			firstTotal += ((AppDetails) ((Map) entry).get("otherCache")).getAppInfo().getSize();
		}

		return Long.compare(secondTotal, firstTotal);
	}
}
