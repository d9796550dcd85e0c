/*
 * Keeps one LauncherApps handle for the whole process and uses it to drop a single pinned deep
 * shortcut. Unpinning works by pinning again: unpinShortcut reads the app's shortcuts and keeps
 * the ids of the pinned ones other than the key's. It then passes that list to pinShortcuts, which
 * replaces the app's pinned set for that user.
 */
package com.model.creative.launcher.otherappscreateshortcut;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/** Pins and unpins other apps' deep shortcuts through LauncherApps. */
public class DeepShortcutManager {
    private static DeepShortcutManager sInstance;
    private final LauncherApps mLauncherApps;

    private DeepShortcutManager(Context context) {
        mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    /**
     * The first caller's application context is kept; contexts passed later are ignored.
     */
    public static synchronized DeepShortcutManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeepShortcutManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Keeps the app's other pinned shortcuts and drops this one; only the default launcher may. */
    public void unpinShortcut(ShortcutKey key) {
        // The shortcut calls used here start at API 25, so older devices do nothing.
        if (Build.VERSION.SDK_INT < 25) {
            return;
        }
        try {
            LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery().setPackage(key.packageName)
                    .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED
                            | LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC);
            // Dynamic shortcuts are in the query too, but only the ones flagged pinned are kept
            // below.
            List<ShortcutInfo> pinned = mLauncherApps.getShortcuts(query, key.user);
            ArrayList<String> ids = new ArrayList<>();
            // A null result leaves ids empty, and pinning an empty list unpins every shortcut of
            // that app for this user.
            if (pinned != null) {
                for (ShortcutInfo info : pinned) {
                    // Comparing by id alone is enough, because the query is already limited to the
                    // key's package and user.
                    if (info.isPinned() && !info.getId().equals(key.id)) {
                        ids.add(info.getId());
                    }
                }
            }
            mLauncherApps.pinShortcuts(key.packageName, ids, key.user);
        } catch (SecurityException | IllegalStateException e) {
            // not the default launcher, or the user is locked
        }
    }
}
