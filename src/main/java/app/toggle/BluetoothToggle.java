/*
 * Bluetooth tile whose state is 1 when the default adapter exists and is enabled, and 0 otherwise,
 * including on devices with no adapter. bind draws the current icon and listens for adapter state
 * changes. On each change the receiver recomputes the state, and broadcastState redraws the icon
 * and notifies the app's own package. toggle switches the adapter on a background thread through
 * BluetoothToggleTask when PermissionHelper grants access; otherwise it may show a dialog that
 * leads to the BLUETOOTH_CONNECT permission request.
 */
package app.toggle;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;

import com.model.creative.launcher.R;

import java.lang.ref.WeakReference;

import com.model.creative.switchwidget.SwitchViewImageView;

import app.util.IntentUtils;
import app.settings.PermissionHelper;

public class BluetoothToggle extends ToggleBase {
    private Context context;
    private ImageView imageView;
    private int[] iconIds = new int[]{R.drawable.toggle_bluetooth_off, R.drawable.toggle_bluetooth_on};
    private BroadcastReceiver stateReceiver;

    /**
     * Keeps only a weak reference, so a receiver left registered does not pin the tile; after the
     * tile is collected, the receiver does nothing.
     */
    private static final class BluetoothStateReceiver extends BroadcastReceiver {
        WeakReference<BluetoothToggle> toggleRef;

        BluetoothStateReceiver(BluetoothToggle toggle) {
            this.toggleRef = new WeakReference<>(toggle);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            BluetoothToggle toggle = this.toggleRef.get();
            if (toggle != null) {
                BluetoothAdapter ad = BluetoothAdapter.getDefaultAdapter();
                toggle.broadcastState(ad == null ? 0 : ad.isEnabled() ? 1 : 0);
            }
        }
    }

    @Override
    public final void onDetach() {
        try {
            getContext().unregisterReceiver(this.stateReceiver);
        } catch (Exception e) {
        }
    }

    public BluetoothToggle(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Redraws the icon and sends a <package>.state_change broadcast, limited by setPackage to this
     * app, that carries type "bluetooth" and the integer state.
     */
    public final void broadcastState(int state) {
        this.imageView.setImageResource(this.iconIds[state]);
        Intent intent = new Intent(getContext().getPackageName() + ".state_change");
        intent.putExtra("type", "bluetooth");
        intent.putExtra("state", state);
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);
    }

    @Override
    public final void bind(SwitchViewImageView switchViewImageView) {
        int currentState;
        BluetoothAdapter ad = BluetoothAdapter.getDefaultAdapter();
        if (ad == null) {
            currentState = 0;
        } else {
            currentState = ad.isEnabled() ? 1 : 0;
        }
        this.imageView = switchViewImageView;
        switchViewImageView.setImageResource(this.iconIds[currentState]);
        this.stateReceiver = new BluetoothStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        // A failed registration is swallowed; the icon then stays at the state read above and is
        // not updated later.
        try {
            getContext().registerReceiver(this.stateReceiver, filter);
        } catch (Exception e) {
        }
    }

    @Override
    public void toggle() {
        BluetoothAdapter ad = BluetoothAdapter.getDefaultAdapter();
        // The target is the opposite of the current state: a disabled or missing adapter gives 1
        // (enable), and an enabled one gives 0 (disable).
        int targetState = (ad == null || !ad.isEnabled()) ? 1 : 0;
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter nothing happens, even though targetState was computed.
        if (defaultAdapter != null) {
            if (PermissionHelper.hasSettingsAccess(getContext())) {
                // The enable or disable call runs off the calling thread. The icon is not changed
                // here; the receiver redraws it once the adapter reports its new state.
                new Thread(new BluetoothToggleTask(targetState, defaultAdapter)).start();
            } else if (IntentUtils.isDialogSupported) {
                MaterialAlertDialogBuilder btnAlertBuilder = new MaterialAlertDialogBuilder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
                btnAlertBuilder.setTitle(R.string.mode_bluetooth_message).setPositiveButton(R.string.got_it, new BluetoothPermissionListener(this)).setNegativeButton(R.string.permission_cancel, null);
                Drawable drawable = btnAlertBuilder.getBackground();
                // Rounds the dialog corners only when the builder's background is a
                // MaterialShapeDrawable.
                if (drawable instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) drawable).setCornerSize(getContext().getResources().getDimension(R.dimen.switch_dialog_corner));
                }
                btnAlertBuilder.show();
            }
        }
    }

    @Override
    public void openSettings() {
        Context context = getContext();
        Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.startActivitySafely(context, intent);
    }
}
