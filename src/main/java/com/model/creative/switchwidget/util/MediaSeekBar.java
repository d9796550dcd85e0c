/*
 * A header row with a slider tied to one audio stream. The constructor inflates the row, sets the
 * icon and title, sizes the slider to the stream's maximum and current volume, and registers for
 * the volume-changed broadcast. A user drag writes the volume, and each broadcast reads it again,
 * so the slider follows changes from the volume keys or other apps. unregisterListeners must be
 * called once when the row is discarded, since the receiver is otherwise never unregistered.
 */
package com.model.creative.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.model.creative.launcher.R;

/**
 * Slider for the music stream's volume, like RingtoneSeekBar: it sets the stream and follows
 * changes made elsewhere through the volume-changed broadcast, until unregisterListeners.
 */
public class MediaSeekBar extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    private final AudioManager audioManager;
    private final int stream;
    private final SeekBar volumeSeekBar;
    private final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the stream's volume rather than the broadcast extras; setProgress here reaches
            // onProgressChanged with fromUser false, so nothing is written back.
            volumeSeekBar.setProgress(audioManager.getStreamVolume(stream));
        }
    };

    public MediaSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, AudioManager.STREAM_MUSIC, R.drawable.ic_settings_media, R.string.title_media);
    }

    /**
     * Package-private, so subclasses such as the alarm slider can supply their own stream, icon
     * and title.
     */
    MediaSeekBar(Context context, AttributeSet attrs, int stream, int icon, int title) {
        super(context, attrs);
        this.stream = stream;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        inflate(context, R.layout.widget_option_item_header_seekbar, this);
        ((ImageView) findViewById(R.id.icon)).setImageResource(icon);
        ((TextView) findViewById(R.id.title)).setText(title);
        volumeSeekBar = findViewById(R.id.seekbar);
        // The range runs from 0 to the maximum, one position per volume step: a maximum of 15
        // gives 16 positions.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(stream));
        volumeSeekBar.setProgress(audioManager.getStreamVolume(stream));
        volumeSeekBar.setOnSeekBarChangeListener(this);
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        // From API 33, registerReceiver needs an explicit export flag, and this broadcast comes
        // from the system, outside the app.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(volumeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(volumeReceiver, filter);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only the user's changes write the volume; flags of 0 show no system volume panel and
            // play no sound.
            audioManager.setStreamVolume(stream, progress, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * A second call throws IllegalArgumentException, because the receiver is no longer registered.
     */
    public final void unregisterListeners() {
        getContext().unregisterReceiver(volumeReceiver);
    }
}
