/*
 * Orders maps by the size of the CacheScanView.Group stored under "group", largest first, because
 * the second size is compared against the first.
 */
package app.battery.home;

import java.util.Comparator;
import java.util.Map;

final class GroupComparator implements Comparator {
	public int compare(Object first, Object second) {
		Map firstMap = (Map) first;
		Map secondMap = (Map) second;
		CacheScanView.Group secondGroup = (CacheScanView.Group) secondMap.get("group");
		CacheScanView.Group firstGroup = (CacheScanView.Group) firstMap.get("group");
		return Long.compare(secondGroup.size, firstGroup.size);
	}
}
