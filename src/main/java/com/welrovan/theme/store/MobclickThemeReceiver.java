package com.welrovan.theme.store;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** The store's analytics events, handed to the analytics SDK. */
public final class MobclickThemeReceiver {
    public static void logEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    /** An error the store caught, logged as an event of its own name. */
    public static void logException(Context context, String event) {
        // Makes the same call as logEvent, so only the event name is recorded.
        MobclickAgent.onEvent(context, event);
    }
}
