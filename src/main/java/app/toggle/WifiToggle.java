/*
 * Wi-Fi tile whose state is 1 only when WifiManager reports WIFI_STATE_ENABLED. bind draws the
 * icon and registers a receiver for Wi-Fi state changes. Each change re-reads getState and passes
 * the result to updateState, which redraws the icon and, once the user has tapped, also broadcasts
 * the state to the app's own package. Below API 29, toggle flips Wi-Fi through WifiToggleTask on a
 * background thread; from API 29 on, it opens the Wi-Fi settings screen.
 */
package app.toggle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.model.creative.launcher.R;

import java.lang.ref.WeakReference;

import com.model.creative.switchwidget.SwitchViewImageView;

import app.util.IntentUtils;

/**
 * Wi-Fi tile; each instance listens with its own receiver.
 */
public class WifiToggle extends ToggleBase {
    private BroadcastReceiver receiver;
    /* Stays true until the user toggles; state changes are broadcast only after that. */
    private boolean enabled = true;
    private ImageView imageView;
    private int[] iconIds = new int[]{R.drawable.toggle_wifi_off, R.drawable.toggle_wifi_on};
    /**
     * Package-private so WifiToggleTask can reach it; obtained from the application context in the
     * constructor.
     */
    WifiManager wifiManager;

    private static final class WifiStateReceiver extends BroadcastReceiver {
        WeakReference<WifiToggle> toggleRef;

        WifiStateReceiver(WifiToggle toggle) {
            this.toggleRef = new WeakReference<>(toggle);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                WifiToggle toggle = this.toggleRef.get();
                // The action is checked again even though the filter allows only this one.
                if (toggle != null && TextUtils.equals(intent.getAction(), "android.net.wifi.WIFI_STATE_CHANGED")) {
                    int currentState = toggle.getState();
                    if (currentState == 0) {
                        toggle.updateState(0);
                    } else if (currentState == 1) {
                        toggle.updateState(1);
                    }
                }
            }
        }
    }

    @Override
    public final void onDetach() {
        try {
            // Errors are ignored, such as those from unregistering a receiver that was never
            // registered or was already removed.
            getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    public WifiToggle(Context context) {
        super(context);
        this.label = context.getString(R.string.switch_wifi);
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public final void updateState(int state) {
        this.imageView.setImageResource(this.iconIds[state]);
        // Example: before any tap, a Wi-Fi change only redraws the icon; after toggle has run
        // once, every later change also sends the broadcast with type "wifi".
        if (!this.enabled) {
            Intent intent = new Intent(getContext().getPackageName() + ".state_change");
            intent.putExtra("type", "wifi");
            intent.putExtra("state", state);
            intent.setPackage(getContext().getPackageName());
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    public final void bind(SwitchViewImageView switchViewImageView) {
        // Unregisters any receiver from an earlier bind first, so rebinding keeps one receiver per
        // tile.
        onDetach();
        this.imageView = switchViewImageView;
        int currentState = getState();
        switchViewImageView.setImageResource(this.iconIds[currentState]);
        receiver = new WifiStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    public void toggle() {
        // Set before anything else, so even a tap that only opens the settings screen turns on the
        // state broadcasts in updateState.
        this.enabled = false;
        int currentState = getState();
        // Example: Wi-Fi that is still enabling reads as 0, so below API 29 a tap starts a task
        // with state 1; Wi-Fi that is enabled reads as 1 and starts a task with state 0.
        if (currentState != 0) {
            if (currentState == 1) {
                if (Build.VERSION.SDK_INT < 29) {
                    new Thread(new WifiToggleTask(this, 0)).start();
                } else {
                    Context context = getContext();
                    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IntentUtils.startActivitySafely(context, intent);
                }
            }
        } else if (Build.VERSION.SDK_INT < 29) {
            new Thread(new WifiToggleTask(this, 1)).start();
        } else {
            Context context = getContext();
            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentUtils.startActivitySafely(context, intent);
        }
    }

    @Override
    public void openSettings() {
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.startActivitySafely(getContext(), intent);
        // After opening settings, sends the .service_close_control_center broadcast, limited to
        // this package.
        Intent it = new Intent(getContext().getPackageName() + ".service_close_control_center");
        it.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(it);
    }

    public final int getState() {
        // Every state other than enabled, including enabling, counts as off.
        return this.wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED ? 0 : 1;
    }
}
