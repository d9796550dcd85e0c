/*
 * Positive-button handler for the Bluetooth permission dialog. A click asks
 * CompatHelper.requestPermissionList for BLUETOOTH_CONNECT using the owning tile's context, which
 * must be an Activity for the cast to succeed.
 */
package app.toggle;

import android.app.Activity;
import android.content.DialogInterface;

public final class BluetoothPermissionListener implements DialogInterface.OnClickListener {
    public final BluetoothToggle owner;

    public BluetoothPermissionListener(BluetoothToggle owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        app.sidebar.CompatHelper.requestPermissionList((Activity) this.owner.getContext(), new String[]{"android.permission.BLUETOOTH_CONNECT"});
    }
}
