/*
 * Tracks the battery level and scale from battery-changed broadcasts in one shared instance and
 * passes each reading on to its observers. The receiver is registered only while at least one
 * listener exists. The first addListener registers it and reads the sticky intent returned, and
 * removing the last listener unregisters it.
 */
package com.model.creative.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;

/** Tells its listeners the battery level: the last known one when they join, then every change. */
public final class BatteryObserved extends BroadcastReceiver {
    public interface BatteryObserver {
        void onBatteryChange(int level, int scale);
    }

    private static BatteryObserved sInstance;
    private final Context mContext;
    private final ArrayList<BatteryObserver> mListeners = new ArrayList<>();
    private int mLevel = -1;
    private int mScale = 100;

    private BatteryObserved(Context context) {
        // Keeps the application context, so the shared instance holds no activity and registering
        // and unregistering always use the same context.
        mContext = context.getApplicationContext();
    }

    public static synchronized BatteryObserved getBatteryObserved(Context context) {
        if (sInstance == null) {
            sInstance = new BatteryObserved(context);
        }
        return sInstance;
    }

    public void addListener(BatteryObserver l) {
        // A listener already present is ignored, so each one is called once per change.
        if (mListeners.contains(l)) {
            return;
        }
        mListeners.add(l);
        // Only the first listener registers the receiver; registerReceiver returns the last sticky
        // battery intent, which is read at once so a joining listener need not wait for the next
        // change.
        if (mListeners.size() == 1) {
            Intent sticky = mContext.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (sticky != null) {
                read(sticky);
            }
        }
        // mLevel stays -1 until an intent carries EXTRA_LEVEL, and until then a new listener gets
        // no first callback.
        if (mLevel >= 0) {
            l.onBatteryChange(mLevel, mScale);
        }
    }

    public void removeListener(BatteryObserver l) {
        // Unregisters only when the listener was actually removed and the list became empty, so
        // removing an unknown listener never unregisters a receiver that is not registered.
        if (mListeners.remove(l) && mListeners.isEmpty()) {
            mContext.unregisterReceiver(this);
        }
    }

    private void read(Intent intent) {
        // A missing extra keeps the previous value: an intent without EXTRA_SCALE leaves the scale
        // at 100.
        mLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, mLevel);
        mScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, mScale);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        read(intent);
        // Loops over a copy, so a listener may remove itself inside its callback without a
        // ConcurrentModificationException.
        for (BatteryObserver l : new ArrayList<>(mListeners)) {
            l.onBatteryChange(mLevel, mScale);
        }
    }
}
