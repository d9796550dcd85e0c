/*
 * Mobile-data tile whose state is 1 when the mobile network reports connected and 0 otherwise.
 * bind draws the current icon and registers for connectivity-change broadcasts. Each broadcast
 * re-reads getState and redraws the icon through updateIcon. Both a tap (toggle) and openSettings
 * only open the data-roaming settings screen, so the tile itself never changes the connection.
 */
package app.toggle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import com.model.creative.switchwidget.SwitchViewImageView;

import app.util.IntentUtils;
import com.model.creative.launcher.R;

public class MobileDataToggle extends ToggleBase {
    private ConnectivityManager connectivityManager;
    private ImageView imageView;
    private int[] iconIds = new int[]{R.drawable.toggle_mobile_data_off, R.drawable.toggle_mobile_data_on};
    private BroadcastReceiver receiver;

    private static final class ConnectivityReceiver extends BroadcastReceiver {
        WeakReference<MobileDataToggle> toggleRef;

        ConnectivityReceiver(MobileDataToggle toggle) {
            this.toggleRef = new WeakReference<>(toggle);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            MobileDataToggle toggle = this.toggleRef.get();
            if (toggle != null) {
                // Ignores the intent's contents and re-reads the state, so every connectivity
                // change, not only a mobile one, triggers a redraw.
                toggle.updateIcon(toggle.getState());
            }
        }
    }

    public MobileDataToggle(Context context) {
        super(context);
        // Taken from the context passed to the constructor, before bind runs; getState depends on
        // it.
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public final void updateIcon(int state) {
        this.imageView.setImageResource(this.iconIds[state]);
    }

    @Override
    public final void onDetach() {
        try {
            // Any exception is ignored, such as the one from unregistering a receiver that was
            // never registered.
            getContext().unregisterReceiver(this.receiver);
        } catch (Exception e) {
        }
    }

    @Override
    public final void bind(SwitchViewImageView switchViewImageView) {
        this.imageView = switchViewImageView;
        int currentState = getState();
        this.receiver = new ConnectivityReceiver(this);
        switchViewImageView.setImageResource(this.iconIds[currentState]);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getContext().registerReceiver(this.receiver, intentFilter);
    }

    @Override
    public void toggle() {
        Context context = getContext();
        Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.startActivitySafely(context, intent);
    }

    @Override
    public void openSettings() {
        Context context = getContext();
        Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.startActivitySafely(context, intent);
    }

    public final int getState() {
        int result = 0;
        try {
            // Network type 0 is ConnectivityManager.TYPE_MOBILE. A null result or any other
            // failure is caught, so a device with no mobile network reads as 0.
            if (this.connectivityManager.getNetworkInfo(0).isConnected()) {
                result = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
