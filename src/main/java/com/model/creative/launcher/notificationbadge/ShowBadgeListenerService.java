package com.model.creative.launcher.notificationbadge;

import android.service.notification.NotificationListenerService;

/** The notification listener behind the icon badges; myService is the connected instance. */
public class ShowBadgeListenerService extends NotificationListenerService {
    /**
     * Null while the system has the listener unbound, so callers check it before each use.
     */
    public static ShowBadgeListenerService myService;

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        myService = this;
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        myService = null;
    }
}
