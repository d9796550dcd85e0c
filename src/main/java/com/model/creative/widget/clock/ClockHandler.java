package com.model.creative.widget.clock;

import android.os.Handler;
import android.os.Looper;

/** The theme picker's main-thread handler, which delays a pick until the tap's ripple has shown. */
final class ClockHandler extends Handler {
    ClockHandler() {
        // Main looper, so posted picks run on the UI thread whatever thread made it.
        super(Looper.getMainLooper());
    }
}
