package com.google.android.gms.internal.ads;

import android.util.Log;

/** Stand-in for Google Mobile Ads' internal logger (not served here): error lines to Logcat. */
public final class zzcho {
    public static void zzh(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
