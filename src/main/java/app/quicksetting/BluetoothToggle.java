/*
 * Quick-settings tile for Bluetooth that shows off or on from the default adapter, treating a
 * device with no adapter as off. applyIcon stores the ImageView and registers for adapter state
 * broadcasts that refresh the icon; onEnabled unregisters them. onClicked enables or disables the
 * adapter when settings access is granted. Without that access, on Marshmallow and later, it shows
 * a dialog that requests BLUETOOTH_CONNECT instead.
 */
package app.quicksetting;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.model.creative.launcher.Utilities;

import app.settings.PermissionHelper;
import permission.WriteSettingsPermission;
import app.sidebar.CompatHelper;
import com.model.creative.launcher.R;

public final class BluetoothToggle extends WriteSettingsPermission {
    private ImageView iconView;
    private int[] iconResIds = {R.drawable.switch_bluetooth_off, R.drawable.switch_bluetooth_on};
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
            // The adapter is read again instead of the intent extras, so the icon shows isEnabled
            // as it stands when each broadcast arrives.
            updateIcon(ba == null ? 0 : ba.isEnabled() ? 1 : 0);
        }
    };

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final void applyIcon(ImageView iv) {
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        int state = ba == null ? 0 : ba.isEnabled() ? 1 : 0;
        this.iconView = iv;
        iv.setImageResource(iconResIds[state]);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        getActivity().registerReceiver(bluetoothReceiver, filter);
    }

    @Override
    public final void onEnabled() {
        getActivity().unregisterReceiver(bluetoothReceiver);
    }

    @Override
    public final void onDisabled() { }

    @Override
    public final void onClicked() {
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        // The target state is the opposite of the current one: 1, meaning turn on, when the
        // adapter is off. The null case gives 1, but the check below skips it.
        int state = ba == null ? 1 : !ba.isEnabled() ? 1: 0;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if(adapter != null) {
            if (PermissionHelper.hasSettingsAccess(getActivity())) {
                if (state == 1) {
                    adapter.enable();
                } else {
                    adapter.disable();
                }
            } else if (Utilities.ATLEAST_MARSHMALLOW) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
                builder.setTitle(R.string.mode_bluetooth_message)
                        .setPositiveButton(R.string.got_it, (dialog, which) -> CompatHelper.requestPermissionList(getActivity(), new String[]{"android.permission.BLUETOOTH_CONNECT"}))
                        .setNegativeButton(R.string.permission_cancel, null);

                // Rounds the dialog corners when the builder's background is a
                // MaterialShapeDrawable; any other background keeps its shape.
                Drawable bg = builder.getBackground();
                if (bg instanceof MaterialShapeDrawable) {
                    MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) bg;
                    shapeDrawable.setCornerSize(getActivity().getResources().getDimension(R.dimen.switch_dialog_corner));
                }
                builder.show();
            }
            // The state is recorded whether the adapter was switched or only the dialog was shown;
            // the icon changes only when the state broadcast arrives.
            super.setState(state);
        }
    }

    public final void updateIcon(int state) {
        iconView.setImageResource(iconResIds[state]);
    }

    public BluetoothToggle(Activity activity) {
        super(activity);
        this.label = activity.getResources().getString(R.string.switch_bluetooth);
    }
}
