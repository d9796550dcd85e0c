/*
 * Airplane-mode tile that reads and writes the airplane_mode_on system setting as state 0 (off) or
 * 1 (on). bind shows the icon for the current state and registers a receiver for the airplane-mode
 * broadcast. Each broadcast makes the receiver re-read the setting through getState and redraw the
 * icon through updateIcon. toggle writes the opposite state and sends that same broadcast, and
 * onDetach unregisters the receiver.
 */
package app.toggle;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import com.model.creative.switchwidget.SwitchViewImageView;

import app.util.IntentUtils;
import com.model.creative.launcher.R;

public class AirplaneModeToggle extends ToggleBase {
    private ImageView imageView;
    /**
     * Indexed directly by state, so index 0 is the off icon and index 1 is the on icon.
     */
    private int[] iconIds = new int[]{R.drawable.toggle_airplane_off, R.drawable.toggle_airplane_on};
    private BroadcastReceiver receiver;

    /**
     * Holds the tile weakly, so a receiver that is still registered does not keep the tile alive;
     * once the tile is collected, broadcasts are ignored.
     */
    private static final class AirplaneModeReceiver extends BroadcastReceiver {
        WeakReference<AirplaneModeToggle> toggleRef;

        AirplaneModeReceiver(AirplaneModeToggle toggle) {
            this.toggleRef = new WeakReference<>(toggle);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            AirplaneModeToggle toggle = this.toggleRef.get();
            if (toggle != null) {
                // The state comes from the setting, not from the intent's extras, and any value
                // other than 0 or 1 leaves the icon unchanged.
                int currentState = toggle.getState();
                if (currentState == 0) {
                    toggle.updateIcon(0);
                } else if (currentState == 1) {
                    toggle.updateIcon(1);
                }
            }
        }
    }

    @Override
    public final void onDetach() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so a
        // detach before bind is silently ignored.
        try {
            getContext().unregisterReceiver(this.receiver);
        } catch (Exception e) {
        }
    }

    public AirplaneModeToggle(Context context) {
        super(context);
    }

    public final void updateIcon(int state) {
        this.imageView.setImageResource(this.iconIds[state]);
    }

    @Override
    public final void bind(SwitchViewImageView switchViewImageView) {
        this.imageView = switchViewImageView;
        switchViewImageView.setImageResource(this.iconIds[getState()]);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.AIRPLANE_MODE");
        this.receiver = new AirplaneModeReceiver(this);
        getContext().registerReceiver(this.receiver, filter);
    }

    @Override
    public void toggle() {
        int currentState = getState();
        if (currentState == 0) {
            setAirplaneMode(1);
        } else if (currentState == 1) {
            setAirplaneMode(0);
        }
    }

    @Override
    public void openSettings() {
        IntentUtils.startActivitySafely(getContext(), new Intent("android.settings.AIRPLANE_MODE_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public final int getState() {
        ContentResolver cr = getContext().getContentResolver();
        try {
            // A missing setting makes getString return null, and parseInt(null) throws
            // NumberFormatException, so an absent or non-numeric value reads as 0 (off).
            return Integer.parseInt(Settings.System.getString(cr, "airplane_mode_on"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public final void setAirplaneMode(int state) {
        Settings.System.putInt(getContext().getContentResolver(), "airplane_mode_on", state);
        Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
        // The boolean extra follows the value just written: state 1 sends true and state 0 sends
        // false.
        intent.putExtra("state", state == 1);
        // If the broadcast cannot be sent, the user is taken to the airplane-mode settings screen
        // instead; the setting has already been written by then.
        try {
            getContext().sendBroadcast(intent);
        } catch (Exception e) {
            IntentUtils.startActivitySafely(getContext(), new Intent("android.settings.AIRPLANE_MODE_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
