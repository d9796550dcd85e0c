package com.model.creative.launcher;

import android.content.Context;

import com.model.creative.launcher.otherappscreateshortcut.ShortcutKey;

import java.util.ArrayList;
import java.util.HashSet;

/** Shortcut install requests that wait until the desktop can take them. */
public class InstallShortcutReceiver {
    private static final ArrayList<ShortcutKey> sPendingShortcuts = new ArrayList<>();

    public static HashSet<ShortcutKey> getPendingShortcuts(Context context) {
        // Returns a copy taken under the lock, so callers can iterate while requests are added.
        // Duplicate keys collapse into one.
        synchronized (sPendingShortcuts) {
            return new HashSet<>(sPendingShortcuts);
        }
    }
}
