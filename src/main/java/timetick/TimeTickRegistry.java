/*
 * Shares one broadcast receiver among listeners for the minute tick and for clock or time zone
 * changes. The receiver is registered with the application context when the first listener arrives
 * and unregistered when the last one leaves, so each register needs a matching unregister.
 */
package timetick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/** One receiver for the minute tick and time changes, shared by the listeners registered. */
public final class TimeTickRegistry {
    public interface TimeTickListener {
        void onTimeChange();

        void onTimeTick();
    }

    private static final ArrayList<TimeTickListener> sListeners = new ArrayList<>();
    private static Context sContext;
    private static final BroadcastReceiver sReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean tick = Intent.ACTION_TIME_TICK.equals(intent.getAction());
            // Iterates over a copy so a listener may register or unregister during its own
            // callback without disturbing the loop.
            for (TimeTickListener l : new ArrayList<>(sListeners)) {
                if (tick) {
                    l.onTimeTick();
                } else {
                    l.onTimeChange();
                }
            }
        }
    };

    public static void register(Context context, TimeTickListener l) {
        // A listener already present is ignored, so one unregister call always removes it.
        if (sListeners.contains(l)) {
            return;
        }
        if (sListeners.isEmpty()) {
            // Stores the application context, which unregister later uses to remove the receiver.
            sContext = context.getApplicationContext();
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            sContext.registerReceiver(sReceiver, filter);
        }
        sListeners.add(l);
    }

    public static void unregister(TimeTickListener l) {
        if (sListeners.remove(l) && sListeners.isEmpty()) {
            sContext.unregisterReceiver(sReceiver);
        }
    }
}
