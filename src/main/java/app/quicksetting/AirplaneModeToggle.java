/*
 * Quick-settings tile for airplane mode: it reads the system setting as 0 or 1, shows the matching
 * one of two icons, and flips the setting on click. applyIcon must run before updateIcon or the
 * receiver, because it stores the ImageView; it also registers for the airplane-mode change
 * broadcast, which onEnabled unregisters. setState writes the setting and then broadcasts the
 * change, opening the wireless settings if sending fails.
 */
package app.quicksetting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.ImageView;

import permission.WriteSettingsPermission;
import com.model.creative.launcher.R;

public final class AirplaneModeToggle extends WriteSettingsPermission {
    private ImageView iconView;
    private int[] iconResIds = {R.drawable.switch_airplane_off, R.drawable.switch_airplane_on};
    private BroadcastReceiver airplaneReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // States other than 0 and 1 leave the icon unchanged.
            switch(getState()) {
                case 0:
                    updateIcon(0);
                    break;
                case 1:
                    updateIcon(1);
                    break;
            }
        }
    };

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final int getState() {
        int state = 0;
        ContentResolver cr = getActivity().getContentResolver();
        try {
            // A missing setting gives null, which parseInt rejects with NumberFormatException, so
            // the state stays 0.
            state = Integer.parseInt(Settings.System.getString(cr, Settings.Global.AIRPLANE_MODE_ON));
        } catch (NumberFormatException e) {
        }

        return state;
    }

    @Override
    public final void applyIcon(ImageView iv) {
        this.iconView = iv;
        // getState() indexes the two-entry icon table: off at 0, on at 1.
        iv.setImageResource(iconResIds[getState()]);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        getActivity().registerReceiver(airplaneReceiver, filter);
    }

    @Override
    public final void onEnabled() {
        getActivity().unregisterReceiver(airplaneReceiver);
    }

    @Override
    public final void onDisabled() { }

    @Override
    public final void onClicked() {
        switch(getState()) {
            case 0:
                setState(1);
                break;
            case 1:
                setState(0);
                break;
        }
    }

    @Override
    public final void setState(int state) {
        // The parent records the state before the system setting is written.
        super.setState(state);
        Settings.System.putInt(getActivity().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, state);
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // The extra is true for state 1 and false for any other state.
        intent.putExtra("state", state == 1);
        try {
            getActivity().sendBroadcast(intent);
        } catch (Exception e) {
            // Any exception from the send falls back to opening the system wireless settings
            // screen in a new task.
            getActivity().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public final void updateIcon(int state) {
        iconView.setImageResource(iconResIds[state]);
    }

    public AirplaneModeToggle(Activity activity) {
        super(activity);
        this.label = activity.getResources().getString(R.string.switch_airplane);
    }
}
