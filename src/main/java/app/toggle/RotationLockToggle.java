/*
 * Auto-rotate tile backed by the accelerometer_rotation system setting. bind draws the icon and
 * registers a ContentObserver on that setting. Each change re-reads getState, and broadcastState
 * redraws the icon and announces the state to the app's own package. A tap toggles only after
 * ensureWriteSettings confirms that settings can be written. setRotationLock then writes the new
 * value, redraws and broadcasts at once, without waiting for the observer.
 */
package app.toggle;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

import com.model.creative.launcher.R;

import java.lang.ref.WeakReference;

import com.model.creative.switchwidget.SwitchViewImageView;

/**
 * Tile for the accelerometer_rotation setting: state 1 means auto-rotate is on. Each instance
 * observes with its own observer.
 */
public class RotationLockToggle extends ToggleBase {
    private ContentObserver observer;
    private Context context;
    private ImageView imageView;
    private int[] iconIds = new int[]{R.drawable.toggle_rotation_off, R.drawable.toggle_rotation_on};

    /**
     * Holds the tile weakly. Its Handler is created on the thread that constructs it, and that
     * thread needs a Looper, so bind must run on such a thread, for example the main thread.
     */
    static final class RotationObserver extends ContentObserver {
        WeakReference<RotationLockToggle> toggleRef;

        public RotationObserver(RotationLockToggle toggle) {
            super(new Handler());
            this.toggleRef = new WeakReference<>(toggle);
        }

        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            RotationLockToggle toggle = this.toggleRef.get();
            if (toggle != null) {
                // Values other than 0 and 1 are ignored.
                int currentState = toggle.getState();
                if (currentState == 0) {
                    toggle.broadcastState(0);
                } else if (currentState == 1) {
                    toggle.broadcastState(1);
                }
            }
        }
    }

    public RotationLockToggle(Context context) {
        super(context);
        this.context = context;
        this.label = context.getString(R.string.switch_rotation);
    }

    public final void broadcastState(int state) {
        this.imageView.setImageResource(this.iconIds[state]);
        Intent intent = new Intent(getContext().getPackageName() + ".state_change");
        // Type "lock" identifies this tile to receivers of the shared <package>.state_change
        // action.
        intent.putExtra("type", "lock");
        intent.putExtra("state", state);
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);
    }

    public final void setRotationLock(int state) {
        if (state == 0) {
            // When locking, user_rotation is first set to the display's current rotation.
            Settings.System.putInt(getContext().getContentResolver(), "user_rotation", ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation());
        }
        // Any state other than 1 writes 0, but the icon below is indexed by state itself, so
        // callers pass only 0 or 1.
        if (state == 1) {
            Settings.System.putInt(getContext().getContentResolver(), "accelerometer_rotation", 1);
        } else {
            Settings.System.putInt(getContext().getContentResolver(), "accelerometer_rotation", 0);
        }
        this.imageView.setImageResource(this.iconIds[state]);
        Intent intent = new Intent(getContext().getPackageName() + ".state_change");
        intent.putExtra("type", "lock");
        intent.putExtra("state", state);
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);
    }

    @Override
    public final void onDetach() {
        // Setting observer to null afterwards makes a second call a no-op.
        if (observer != null) {
            try {
                getContext().getContentResolver().unregisterContentObserver(observer);
            } catch (Exception e) {
            }
            observer = null;
        }
    }

    @Override
    public final void bind(SwitchViewImageView switchViewImageView) {
        // Drops any observer from an earlier bind, so only one stays registered per tile.
        onDetach();
        this.imageView = switchViewImageView;
        int currentState = getState();
        switchViewImageView.setImageResource(this.iconIds[currentState]);
        observer = new RotationObserver(this);
        // notifyForDescendants is true, so changes to URIs beneath this setting's URI also notify
        // the observer.
        this.context.getContentResolver().registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true, observer);
    }

    @Override
    public void toggle() {
        // When writing is not allowed, ensureWriteSettings has already sent the user to grant
        // access, and the tap does nothing more.
        if (ensureWriteSettings()) {
            int currentState = getState();
            if (currentState == 0) {
                setRotationLock(1);
            } else if (currentState == 1) {
                setRotationLock(0);
            }
        }
    }

    @Override
    public final void openSettings() {
    }

    public final int getState() {
        try {
            return Settings.System.getInt(getContext().getContentResolver(), "accelerometer_rotation");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // A missing setting is read as 1, meaning auto-rotate is on.
            return 1;
        }
    }
}
