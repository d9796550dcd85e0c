package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Stand-in for Umeng's set-up (not served here): records that it was started. */
public final class UMConfigure {
    public static void init(Context context, int deviceType, String pushSecret) {
        MobclickAgent.events.add("init");
    }
}
