/*
 * Reuses MediaSeekBar's slider and its tracking of volume changes for STREAM_ALARM, with its own
 * icon and title.
 */
package com.model.creative.switchwidget.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

import com.model.creative.launcher.R;

/** Slider for the alarm stream's volume. */
public class AlarmsSeekBar extends MediaSeekBar {
    public AlarmsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, AudioManager.STREAM_ALARM, R.drawable.ic_settings_alarm, R.string.title_alarm);
    }
}
