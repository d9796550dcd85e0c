package com.weather.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.util.AttributeSet;
import android.widget.TextClock;

/** The weather widget's digital clock; a tap on it opens the clock app's alarms. */
public class LiuDigtalClock extends TextClock {
    public LiuDigtalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void onClockClick(LiuDigtalClock clock) {
        try {
            // NEW_TASK is added because the clock's context need not be an activity. With no app
            // to show alarms, the tap does nothing.
            clock.getContext().startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
