package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for Umeng analytics (not served here): records the events and page events it is given. */
public final class MobclickAgent {
    /**
     * Calls only append labels here, dropping values; Umeng instead sends events to its service.
     */
    public static final List<String> events = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onEvent(Context context, String eventId, Map values) {
        events.add(eventId);
    }

    public static void onKillProcess(Context context) {
        events.add("kill process");
    }

    public static void onResume(Context context) {
        events.add("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        events.add("pause " + context.getClass().getName());
    }
}
