/*
 * Creates one value lazily from its provider, passing the application context, and returns that
 * same value on every later get.
 */
package com.model.creative.launcher.util;

import android.content.Context;

/** Holds one instance per process, created from the application context on first use. */
public class MainThreadInitializedObject<T> {
    private final ObjectProvider<T> mProvider;
    private T mValue;

    public MainThreadInitializedObject(ObjectProvider<T> provider) {
        mProvider = provider;
    }

    public synchronized T get(Context context) {
        if (mValue == null) {
            // The provider's default get throws UnsupportedOperationException, so providers must
            // override it; a null result is requested again on the next call.
            mValue = mProvider.get(context.getApplicationContext());
        }
        return mValue;
    }

    /**
     * Returns null before the first get and never creates.
     */
    public T getNoCreate() {
        return mValue;
    }

    public interface ObjectProvider<T> {
        default T get(Context context) {
            throw new UnsupportedOperationException();
        }
    }
}
