package com.taboola.android.utils;

import android.util.Log;

/** Stand-in for the Taboola SDK's logger (not served here): debug and error lines to Logcat. */
public final class f {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}
