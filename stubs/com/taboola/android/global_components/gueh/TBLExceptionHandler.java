package com.taboola.android.global_components.gueh;

/** Stand-in for the Taboola SDK's exception handler type (not served here). */
public abstract class TBLExceptionHandler {
    public abstract boolean isHandling(Throwable throwable);

    public abstract void handle(Throwable throwable);
}
