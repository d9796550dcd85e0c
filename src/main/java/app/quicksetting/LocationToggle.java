/*
 * Quick-settings tile for location that shows on when GPS or network location is enabled and off
 * otherwise. A click does not switch location itself; it opens the system location settings in a
 * new task. applyIcon stores the ImageView and observes the allowed-providers setting, and each
 * change posts a LocationIconUpdater that reads the state when it is created and sets the icon on
 * the main thread. onEnabled removes the observer.
 */
package app.quicksetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import permission.WriteSettingsPermission;
import com.model.creative.launcher.R;

public final class LocationToggle extends WriteSettingsPermission {
    ImageView iconView;
    /**
     * With a null Handler, onChange runs on whatever thread delivers the notification, so the icon
     * update is posted to the main looper instead of being done here.
     */
    private ContentObserver locationObserver = new ContentObserver(null) {
        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Looper mainLooper = LocationToggle.this.getActivity().getMainLooper();
            new Handler(mainLooper).post(new LocationIconUpdater(LocationToggle.this));
        }
    };
    int[] iconResIds = {R.drawable.switch_location_off, R.drawable.switch_location_on};

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final void applyIcon(ImageView iv) {
        this.iconView = iv;
        iv.setImageResource(iconResIds[getState()]);
        // notifyForDescendants is false, so only this exact setting URI triggers the observer.
        getActivity().getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, locationObserver);
    }

    /** 1 while GPS or network location is on, else 0. */
    @Override
    public final int getState() {
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? 1 : 0;
    }

    @Override
    public final void onEnabled() {
        if (locationObserver != null) getActivity().getContentResolver().unregisterContentObserver(locationObserver);
    }

    @Override
    public final void onDisabled() { }

    @Override
    public final void onClicked() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    public LocationToggle(Activity activity) {
        super(activity);
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        this.label = activity.getResources().getString(R.string.switch_location);
    }
}
