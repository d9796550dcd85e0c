/*
 * Lays out five toggle tiles in one centred row and binds each tile to its toggle object. A
 * receiver registered in onCreate finishes the activity when the close broadcast arrives.
 * onDestroy releases the tiles and then unregisters that receiver.
 */
package app.toggle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.model.creative.switchwidget.SwitchViewImageView;

/**
 * The control center: a row of the toggles (Wi-Fi, Bluetooth, mobile data, airplane mode, rotation
 * lock). A tap toggles one, a long press opens its settings; the toggles' ".service_close_control_center"
 * broadcast closes it.
 */
public class ControlCenterActivity extends Activity {
    /**
     * Sized for the five toggles built in onCreate; onDestroy walks every slot.
     */
    private final SwitchViewImageView[] tiles = new SwitchViewImageView[5];
    /**
     * Any broadcast that matches its filter simply finishes the activity.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER);
        ToggleBase[] toggles = {new WifiToggle(this), new BluetoothToggle(this), new MobileDataToggle(this),
                new AirplaneModeToggle(this), new RotationLockToggle(this)};
        // Converts 56 dp to pixels; at density 2.0 each tile is a 112 px square.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < toggles.length; i++) {
            tiles[i] = new SwitchViewImageView(this, null);
            row.addView(tiles[i], new LinearLayout.LayoutParams(size, size));
            // Tile i is attached to toggle i, in the same order as the toggles array.
            tiles[i].attach(toggles[i]);
        }
        setContentView(row);
        // Prefixing the action with the package name ties it to this app's own broadcast.
        IntentFilter filter = new IntentFilter(getPackageName() + ".service_close_control_center");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // cannot reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // The tiles are released before the receiver is unregistered and before super.onDestroy.
        for (SwitchViewImageView tile : tiles) {
            tile.release();
        }
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
