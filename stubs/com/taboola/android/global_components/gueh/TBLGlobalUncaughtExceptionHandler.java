package com.taboola.android.global_components.gueh;

import android.content.Context;

import com.taboola.android.global_components.network.TBLNetworkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Taboola SDK's global uncaught-exception handler (not served here): keeps the
 * handler that was installed before it (b), the last throwable (c) and the added handlers (d);
 * start() installs the handler that b() builds.
 */
public abstract class TBLGlobalUncaughtExceptionHandler {
    public static final String TAG = "TBLGlobalUncaughtExceptionHandler";
    protected Thread.UncaughtExceptionHandler b;
    protected Throwable c;
    protected final List<TBLExceptionHandler> d = new ArrayList<>();

    public TBLGlobalUncaughtExceptionHandler(TBLNetworkManager networkManager, Context context) {
        b = Thread.getDefaultUncaughtExceptionHandler();
    }

    /** True when the throwable is the one handled last. */
    protected static boolean a(Throwable current, Throwable last) {
        return current == last;
    }

    protected abstract Thread.UncaughtExceptionHandler b();

    public void addExceptionHandler(TBLExceptionHandler handler) {
        d.add(handler);
    }

    public void start() {
        Thread.setDefaultUncaughtExceptionHandler(b());
    }
}
