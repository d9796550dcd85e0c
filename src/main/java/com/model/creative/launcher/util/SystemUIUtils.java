package com.model.creative.launcher.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** The system UI features the launcher depends on. */
public class SystemUIUtils {
    /** True when the user has given this app notification-listener access. */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        // Matches on package name, so any listener service of this app counts.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
