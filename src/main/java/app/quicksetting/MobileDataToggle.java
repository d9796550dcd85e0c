/*
 * Quick-settings tile for mobile data: it shows whether the mobile network is connected and tries
 * to switch data through a ConnectivityManager method found by reflection. applyIcon stores the
 * ImageView and registers for connectivity change broadcasts that refresh the icon; onEnabled
 * unregisters them. If the reflective call fails, the data roaming settings screen opens instead.
 */
package app.quicksetting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.ImageView;

import java.lang.reflect.Method;

import permission.WriteSettingsPermission;
import com.model.creative.launcher.R;

public final class MobileDataToggle extends WriteSettingsPermission {
    private ImageView iconView;
    private ConnectivityManager cm;
    private int[] iconResIds = {R.drawable.switch_mobile_data_off, R.drawable.switch_mobile_data_on};
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            updateIcon(getState());
        }
    };

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final int getState() {
        int state = 0;
        try {
            // Network type 0 is ConnectivityManager.TYPE_MOBILE. The state reflects a connection,
            // not just whether data is enabled, and a missing network info throws an exception
            // that is caught, leaving the state at 0.
            state = cm.getNetworkInfo(0).isConnected() ?  1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    @Override
    public final void applyIcon(ImageView iv) {
        this.iconView = iv;
        iv.setImageResource(iconResIds[getState()]);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkReceiver, filter);
    }

    @Override
    public final void onEnabled() {
        getActivity().unregisterReceiver(networkReceiver);
    }

    @Override
    public final void onDisabled() { }

    @Override
    public final void onClicked() {
        // The target is the opposite of the connection state, so with data enabled but not
        // connected, a click asks to turn data on.
        int state = getState() == 1 ? 0 : 1;
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            // The method is looked up by name and boolean parameter at run time; failures in the
            // lookup or the invoke, including exceptions thrown inside the method, go to the
            // catch.
            Method method = cm.getClass().getMethod("setMobileDataEnabled", boolean.class);
            method.invoke(cm, state == 1);
        } catch (Exception e) {
            e.printStackTrace();
            getActivity().startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
        }
    }

    public final void updateIcon(int state) {
        iconView.setImageResource(iconResIds[state]);
    }

    public MobileDataToggle(Activity activity) {
        super(activity);
        // Cached once here for getState; onClicked fetches its own instance.
        this.cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.label = activity.getResources().getString(R.string.switch_mobile_data);
    }
}
