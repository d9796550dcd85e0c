package com.umeng.commonsdk.debug;

/** Stand-in for the Umeng SDK's log helper (not served here): the url as given. */
public final class UMLogUtils {
    public static String makeUrl(String url) {
        return url;
    }
}
