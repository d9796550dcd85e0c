package com.taboola.android.utils;

/** Stand-in for the Taboola SDK's property-key normaliser (not served here): the trimmed key. */
public final class e {
    public static String b(String key) {
        return key == null ? null : key.trim();
    }
}
