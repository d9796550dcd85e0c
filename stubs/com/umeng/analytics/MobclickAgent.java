package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;

/** Stand-in for Umeng analytics' MobclickAgent: records the page events it is given, nothing else. */
public class MobclickAgent {
    public static final ArrayList<String> EVENTS = new ArrayList<>();

    public static void onResume(Context context) {
        EVENTS.add("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        EVENTS.add("pause " + context.getClass().getName());
    }
}
