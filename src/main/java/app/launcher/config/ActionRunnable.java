/*
 * Carries one target object and an integer task code, so a single Runnable type can hold several
 * deferred jobs. run casts the target to the type that code expects and passes it on. A mismatched
 * code and target fails with a ClassCastException when run executes.
 */
package app.launcher.config;

import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.model.creative.launcher.guide.ThemeSelectFragment;
import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.creative.slidingmenu.lib.SidebarLayoutCustom;

import app.cleanup.ActionHelper;

public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int taskType;

    public ActionRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        // Codes 0 to 3 select a fixed job. Any other value, including a negative one, falls to the
        // default branch and needs an ActionHelper target.
        switch (taskType) {
            case 0:
                CacheCleaner.clean((Context) target);
                return;

            case 1:
                ThemeSelectFragment.loadThemeData((ThemeSelectFragment) target);
                return;

            case 2: {
                ShowBadgeListenerService service = (ShowBadgeListenerService) target;
                // Re-posts each active notification through the service's own posting callback.
                // Any exception, including one from getActiveNotifications, is caught and dropped.
                try {
                    StatusBarNotification[] currentNotifications = service.getActiveNotifications();
                    android.support.v4.media.a_2.j(currentNotifications);
                    if (currentNotifications != null) {
                        for (int i = 0; i < currentNotifications.length; i++) {
                            service.onNotificationPosted(currentNotifications[i]);
                        }
                    }
                } catch (Exception e) {
                }
                return;
            }

            case 3:
                SidebarLayoutCustom.runDeferredTask((SidebarLayoutCustom) target);
                return;

            default:
                ActionHelper.performAction((ActionHelper) target);
        }
    }
}
