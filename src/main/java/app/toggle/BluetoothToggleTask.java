/*
 * Runnable that enables the given adapter when state is 1 and disables it for any other value, so
 * the call runs off the thread that started it.
 */
package app.toggle;

import android.bluetooth.BluetoothAdapter;

final class BluetoothToggleTask implements Runnable {
    final BluetoothAdapter adapter;
    final int state;

    BluetoothToggleTask(int state, BluetoothAdapter adapter) {
        this.state = state;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        int state = this.state;
        BluetoothAdapter ad = this.adapter;
        if (state == 1) {
            ad.enable();
        } else {
            ad.disable();
        }
    }
}
