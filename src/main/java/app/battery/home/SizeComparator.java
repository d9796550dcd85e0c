/*
 * Orders ApkFileInfo objects by getSize(), largest first, since the second size is compared
 * against the first.
 */
package app.battery.home;

import app.appinfo.ApkFileInfo;

import java.util.Comparator;

final class SizeComparator implements Comparator {
	public int compare(Object first, Object second) {
		ApkFileInfo firstInfo = (ApkFileInfo) first;
		ApkFileInfo secondInfo = (ApkFileInfo) second;
		return Long.compare(secondInfo.getSize(), firstInfo.getSize());
	}
}
