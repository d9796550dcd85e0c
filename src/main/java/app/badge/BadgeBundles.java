/*
 * Checks whether a PersistableBundle carries a badge_package entry.
 */
package app.badge;

import android.os.PersistableBundle;

public final class BadgeBundles {

    public static boolean hasBadgePackage(PersistableBundle bundle) {
        return bundle.containsKey("badge_package");
    }
}
