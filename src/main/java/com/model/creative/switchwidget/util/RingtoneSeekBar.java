/*
 * Frame layout that shows a titled seek bar bound to the ring stream volume. On construction it
 * inflates its layout, sizes the bar to the stream's maximum, and registers a ringer-mode
 * broadcast receiver and a content observer on the ring volume setting. Both push the current
 * system volume back into the bar, so changes made elsewhere appear here. Dragging the bar writes
 * the volume through AudioManager, but on Android N and later only when Do Not Disturb policy
 * access is granted. unregisterListeners must be called before the view is dropped, because init
 * registers both listeners against the context.
 */
package com.model.creative.switchwidget.util;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.model.creative.launcher.R;
import com.model.creative.launcher.data.UserFonts;

public class RingtoneSeekBar extends FrameLayout {

    /**
     * Static, so every instance shares it: a repeated message replaces the text of one toast
     * instead of queuing another.
     */
    private static Toast toast;
    private SeekBar volumeSeekBar;
    private AudioManager audioManager;

    public RingtoneSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public RingtoneSeekBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    private void init() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_option_item_header_seekbar, this,
                true);
        ((ImageView) findViewById(R.id.icon)).setImageResource(R.drawable.ic_settings_ring);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.title_ring);
        Typeface tf = UserFonts.getTypefaceFromPref(getContext());
        if (tf != null) {
            title.setTypeface(tf, UserFonts.getTypefaceStyleFromPref(getContext()));
        }
        title.setTextColor(getContext().getResources().getColor(android.R.color.white));
        volumeSeekBar = (SeekBar) findViewById(R.id.seekbar);

        // The bar runs from 0 to the stream maximum, so each progress step is one volume step; a
        // maximum of 7 gives mute plus seven levels.
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        volumeSeekBar.setMax(maxVolume);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        volumeSeekBar.setProgress(volume);

        volumeSeekBar.setOnSeekBarChangeListener(seekBarListener);

        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        getContext().registerReceiver(ringerModeReceiver, filter);

        // notifyForDescendants is true, so changes to URIs under the ring volume setting also
        // reach the observer.
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.VOLUME_RING), true,
                volumeObserver);
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            final NotificationManager notificationManager = (NotificationManager) getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Without policy access on N and later the drag writes nothing; onStartTrackingTouch
            // is where the user is sent to grant that access.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                    !notificationManager.isNotificationPolicyAccessGranted()) {
                return;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_RING, i, 0);
            // Reads the volume back and sets the bar to it, so the bar shows the level the system
            // kept; an unchanged value does not fire this listener again.
            int ring = (int) (audioManager.getStreamVolume(AudioManager.STREAM_RING));
            volumeSeekBar.setProgress(ring);
            // The volume is still written in vibrate or silent mode; the toast only tells the user
            // that the ringer will not sound.
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                showToast(RingtoneSeekBar.this, getContext(), "You are currently in vibration mode.");
            } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                showToast(RingtoneSeekBar.this, getContext(), "You are currently in silent mode.");
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            final NotificationManager notificationManager = (NotificationManager) getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Runs on every touch-down while access is missing and opens the system screen where
            // access can be granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                    !notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                getContext().startActivity(intent);
                Toast.makeText(getContext(),
                        "Please allow Do Not Disturb Access permission for this Launcher!",
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private BroadcastReceiver ringerModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // Any of the three standard modes refreshes the bar from the stream volume; any other
            // value leaves it unchanged.
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                case AudioManager.RINGER_MODE_NORMAL:
                case AudioManager.RINGER_MODE_VIBRATE:
                    int ringVolume = (int) (audioManager
                            .getStreamVolume(AudioManager.STREAM_RING));
                    volumeSeekBar.setProgress(ringVolume);
                    break;
            }
        }
    };

    /**
     * The Handler is created while the view is built, so it uses that thread's looper, and
     * onChange runs on that thread.
     */
    private ContentObserver volumeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int ringVolume = (int) (audioManager
                    .getStreamVolume(AudioManager.STREAM_RING));
            volumeSeekBar.setProgress(ringVolume);
        }
    };

    /**
     * Undoes both registrations made in init; unregisterReceiver throws if the receiver is no
     * longer registered, so call this once per instance.
     */
    public final void unregisterListeners() {
        getContext().unregisterReceiver(ringerModeReceiver);
        getContext().getContentResolver().unregisterContentObserver(volumeObserver);
    }

    /**
     * The first call creates the shared toast with the given context; later calls only change its
     * text and duration before showing it again.
     */
    static void showToast(RingtoneSeekBar bar, Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
