package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

/** Stand-in for Google Play services' object wrapper binder (not served here). */
public interface IObjectWrapper extends IInterface {
    abstract class Stub {
        public static IObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // No local-interface lookup here, unlike the library, which first asks the binder for
            // one.
            return () -> binder;
        }
    }
}
