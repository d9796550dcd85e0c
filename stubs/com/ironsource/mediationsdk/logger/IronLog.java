package com.ironsource.mediationsdk.logger;

import android.util.Log;

/** Stand-in for the IronSource SDK's logger (not served here): verbose lines to Logcat. */
public enum IronLog {
    INTERNAL;

    public void verbose(String message) {
        Log.v("IronLog", message);
    }
}
